/*
 * Keeps one repeating wake-up alarm that starts at PillManager's next due date and fires every ten
 * minutes, and receives both those alarms and the boot broadcast. A boot reschedules from the
 * stored due date. An alarm posts a nag notification and cancels the repeat once the due date is
 * more than 20 minutes past. Scheduling cancels the old alarm first.
 */
package de.dalveria.pillreminder.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Date;

public class PillAlarmManager extends BroadcastReceiver {
	public static final int NAG_TYPE = 0;
	public static final int MAIN_TYPE = 1;

	public static String TYPE_EXTRA = "alarm_type";

	public static String ALARM_ACTION = "alarm_action";

	public void scheduleAlarmsForNotifications(Context c) {
		clearAllNotifications(c);
		AlarmManager alarmManager = (AlarmManager) c
				.getSystemService(Context.ALARM_SERVICE);
		PillManager.getInstance().setContext(c);
		Date nextFireDate = PillManager.getInstance().getNextDueDate();

		PendingIntent mainPendingIntent = createAlarmIntent(c, MAIN_TYPE);

		// repeats every ten minutes starting at the next due date
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				nextFireDate.getTime(), 1000 * 60 * 10, mainPendingIntent);
	}

	private void clearAllNotifications(Context c) {
		AlarmManager alarmManager = (AlarmManager) c
				.getSystemService(Context.ALARM_SERVICE);
		PendingIntent mainPendingIntent = createAlarmIntent(c, MAIN_TYPE);
		alarmManager.cancel(mainPendingIntent);
	}

	/**
	 * Request code 0, this receiver and no action give the same PendingIntent match each time;
	 * extras don't count in that match, so cancel finds the scheduled alarm.
	 */
	private PendingIntent createAlarmIntent(Context c, int alarmType) {
		Intent alarmIntent = new Intent(c, PillAlarmManager.class);
		alarmIntent.putExtra(TYPE_EXTRA, alarmType);
		return PendingIntent.getBroadcast(c, 0, alarmIntent, 0);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PillManager.getInstance().setContext(context);
		// While the reminder is off, no alarm is kept: a boot schedules none, and an alarm that is
		// still set is cancelled without a notification.
		if (!PillManager.getInstance().isConfigured()) {
			clearAllNotifications(context);
			return;
		}
		// Alarm intents built here carry no action, so only the boot broadcast takes this branch.
		if (intent.getAction() != null) {
			if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
				Log.d("alarm", "Restoring all alarms after reboot");
				scheduleAlarmsForNotifications(context);
				return;
			}
		}
		Log.v("ALARM",
				"Received alarm notification" + intent.toString());
		// An intent without the extra counts as the main alarm; both types post the same nag
		// notification.
		int alarmType = intent.getIntExtra(TYPE_EXTRA, MAIN_TYPE);
		switch (alarmType) {
		case MAIN_TYPE:
			NotificationLauncher.launchNagNotification(context);
			break;
		case NAG_TYPE:
			NotificationLauncher.launchNagNotification(context);
			break;
		}

		Date now = new Date();
		Date nextDue = PillManager.getInstance().getNextDueDate();
		long secondsSinceNextPill = ((now.getTime() - nextDue.getTime()) / 1000);
		// If alarms fire on time at 0, 600, 1200 and 1800 s after the due date, the first three
		// notify and leave the repeat set; the one at 1800 notifies and then cancels it.
		if (secondsSinceNextPill > 1200) {
			clearAllNotifications(context);
		}

	}

}
