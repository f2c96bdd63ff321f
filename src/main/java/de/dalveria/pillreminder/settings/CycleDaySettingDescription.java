/*
 * Settings row for the cycle day: shows the stored day and, while the reminder is off, lets the
 * user pick 1 to 28 from a single-choice dialog.
 */
package de.dalveria.pillreminder.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import de.dalveria.pillreminder.R;
import de.dalveria.pillreminder.model.PillManager;

import java.util.ArrayList;
import java.util.List;

public class CycleDaySettingDescription extends SettingDescription {

	public CycleDaySettingDescription(Context c, String name, boolean isBoolean, String preferencesKey) {
		super(c, name, isBoolean, preferencesKey);
	}
	
	@Override
	public String displayValue(Context c)  {
		return String.format("%d", PillManager.getInstance().getCycleDay());
	}
	
	@Override
	public void onSelect()
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(context, R.style.DefaultDialog);  
		final List<String> choices=new ArrayList<String>();  
		for (int i=0;i<28;i++)
			choices.add(String.format("%d", i+1));
		builder.setTitle("Zyklustag");  
		builder.setSingleChoiceItems(choices.toArray(new String[0]), choices.indexOf(String.format("%d", PillManager.getInstance().getCycleDay())), new DialogInterface.OnClickListener() {  
		public void onClick(DialogInterface dialog, int which) {  
			// Stores the pick and calls the listener, which has no null check here, so it must be
			// set before a choice is made.
			PillManager.getInstance().setCycleDay(Integer.valueOf(choices.get(which)));
				 		dataChangedListener.onDataChanged();
				 		dialog.dismiss();
		  		 	}  
		});  		
		System.out.println("Created dialogo.");
		builder.create().show();
	}

	@Override
	public boolean isEnable() {
		// Locked while configured: changing the day later would not recompute the start date that
		// setConfigured(true) derived from it.
		return !PillManager.getInstance().isConfigured();
	}

}
