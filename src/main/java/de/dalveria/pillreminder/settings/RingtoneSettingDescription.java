/*
 * Row showing the stored ringtone value; selecting it opens SelectReminderActivity, and the row is
 * locked while the reminder is configured.
 */
package de.dalveria.pillreminder.settings;

import android.content.Context;
import android.content.Intent;

import de.dalveria.pillreminder.SelectReminderActivity;
import de.dalveria.pillreminder.model.PillManager;

public class RingtoneSettingDescription extends SettingDescription {
	
	public RingtoneSettingDescription(Context c, String name, boolean isBoolean,
			String preferencesKey) {
		super(c, name, isBoolean, preferencesKey);
	}

	@Override
	public void onSelect()
	{
		super.onSelect();
		context.startActivity(new Intent(context, SelectReminderActivity.class));
	}
	
	@Override
	public String displayValue(Context c) {
		// Shows the stored value itself, which getRingtoneResource maps to a sound name.
		return PillManager.getInstance().getRingtoneName();
	}

	@Override
	public boolean isEnable() {
		return !PillManager.getInstance().isConfigured();
	}
}
