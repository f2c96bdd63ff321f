/*
 * Settings row for the pill name: lists names from the pillnames string array in a single-choice
 * dialog and stores the pick, which sets the pack size PillManager uses for counts and due dates.
 */
package de.dalveria.pillreminder.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import de.dalveria.pillreminder.R;
import de.dalveria.pillreminder.model.PillManager;

import java.util.Arrays;
import java.util.List;

public class PillNameSettingDescription extends SettingDescription {

	public PillNameSettingDescription(Context c, String name, boolean isBoolean, String preferencesKey) {
		super(c, name, isBoolean, preferencesKey);
	}
	
	@Override
	public void onSelect()
	{
		super.onSelect();
		
		AlertDialog.Builder builder=new AlertDialog.Builder(context, R.style.DefaultDialog);  
		final List<String> choices=Arrays.asList(context.getResources().getStringArray(R.array.pillnames));
		builder.setTitle("Pille auswählen");  
		// indexOf yields -1 when the stored name is not in the list, for example the empty name
		// after a reset, and then no entry is checked.
		builder.setSingleChoiceItems(choices.toArray(new String[0]), choices.indexOf(PillManager.getInstance().getPillName()), new DialogInterface.OnClickListener(){  
			public void onClick(DialogInterface dialog, int which) {  
				PillManager.getInstance().setPillName(choices.get(which));
				dataChangedListener.onDataChanged();
				dialog.dismiss();
		  		 	}  
		});  		
		System.out.println("Created dialogo.");
		builder.create().show();
	}
	
	@Override
	public String displayValue(Context c) {
		return PillManager.getInstance().getPillName();
	}
	
	
	@Override
	public boolean isEnable() {
		// Locked while configured, since the pack size decides when a pack is finished and the
		// next due date moves to the next cycle.
		return !PillManager.getInstance().isConfigured();
	}

}
