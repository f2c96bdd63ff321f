/*
 * Settings row for the daily notification time, edited in a 24-hour time picker that opens on the
 * stored hour and minute; the row is locked while the reminder is configured.
 */
package de.dalveria.pillreminder.settings;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.TimePicker;

import de.dalveria.pillreminder.R;
import de.dalveria.pillreminder.model.PillManager;

public class NotificationTimeSettingDescription extends SettingDescription implements TimePickerDialog.OnTimeSetListener {
	public NotificationTimeSettingDescription(Context c, String name, boolean isBoolean,
			String preferencesKey) {
		super(c, name, isBoolean, preferencesKey);
	}

	@Override
	public void onSelect()
	{
		super.onSelect();
		
		TimePickerDialog dialog = new TimePickerDialog(new ContextThemeWrapper(context, R.style.DefaultDialog), this, PillManager.getInstance().getNotificationHour(), PillManager.getInstance().getNotificationMinute(), true);
		dialog.show();
	}
	
	@SuppressLint("DefaultLocale") @Override
	public String displayValue(Context c) {
		// Zero-padded, so hour 7 and minute 5 show as 07:05.
		return String.format("%02d:%02d", PillManager.getInstance().getNotificationHour(), PillManager.getInstance().getNotificationMinute());

	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Hour and minute go to separate keys, and neither write recomputes the start date;
		// getNextDueDate reads both values on each call.
		PillManager.getInstance().setNotificationHour(hourOfDay);
		PillManager.getInstance().setNotificationMinute(minute);
		dataChangedListener.onDataChanged();
	}

	@Override
	public boolean isEnable() {
		return !PillManager.getInstance().isConfigured();
	}
}
