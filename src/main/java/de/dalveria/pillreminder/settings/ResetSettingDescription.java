/*
 * Row that asks for confirmation and, on yes, turns the reminder off and resets the stored pill
 * name, cycle day and alert message.
 */
package de.dalveria.pillreminder.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import de.dalveria.pillreminder.model.PillManager;

public class ResetSettingDescription extends SettingDescription implements DialogInterface.OnClickListener {

	public ResetSettingDescription(Context c, String name, boolean isBoolean, String preferencesKey) {
		// isBoolean is always false for this row, whatever the argument.
		super(c, name, false, preferencesKey);
	}
	
	@Override
	public void onSelect()
	{
		new AlertDialog.Builder(context).setMessage("Sind Sie sicher, dass Sie Ihre Einstellungen zurücksetzen wollen?").setPositiveButton("Ja", this).setNegativeButton("Abbrechen", this).show();
	}
	
	@Override
	public String displayValue(Context c) {
		return "";
	}
	
	@Override
	public boolean isEnable() {
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		
		case DialogInterface.BUTTON_POSITIVE:
			//
			// We also unconfigure the manager
			//
			PillManager.getInstance().setConfigured(false);
			
			PillManager.getInstance().reset();
			dataChangedListener.onDataChanged();
			break;
			
		// The cancel button and any other button end here and change nothing.
		default:
			break;
		}
	}
}
