/*
 * Switch row that turns the reminder on or off through PillManager.setConfigured and then notifies
 * the listener.
 */
package de.dalveria.pillreminder.settings;

import android.content.Context;
import android.widget.CompoundButton;

import de.dalveria.pillreminder.model.PillManager;

public class ReminderActiveSettingDescription extends SettingDescription {

	public ReminderActiveSettingDescription(Context c, String name, boolean isBoolean,
			String preferencesKey) {
		// Always passes true as isBoolean, ignoring the argument, so the base displayValue yields
		// an empty string.
		super(c, name, true, preferencesKey);
	}

	@Override
	public boolean isEnable() {
		return true;
	}
	
	@Override
	public void	onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PillManager.getInstance().setConfigured(isChecked);
		dataChangedListener.onDataChanged();
	}
}
