/*
 * Checks what the alarm broadcast and the boot broadcast do: post the reminder notification, keep
 * or drop the repeating alarm, and schedule again after a boot. Each test fires the earliest
 * scheduled alarm's PendingIntent, or sends BOOT_COMPLETED, through Robolectric shadows. It then
 * reads the notification posted under the main id and the alarms still scheduled. State is set on
 * the shared PillManager directly or through MainScreenTest.running.
 */
package de.dalveria.pillreminder;

import static de.dalveria.pillreminder.MainScreenTest.HOUR;
import static de.dalveria.pillreminder.MainScreenTest.running;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import de.dalveria.pillreminder.model.PillAlarmManager;
import de.dalveria.pillreminder.model.PillManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PillAlarmManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final PillManager pills = PillManager.getInstance();
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		PillManager.referenceDate = null;
		pills.setContext(app);
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * There must already be a scheduled alarm, since peekNextScheduledAlarm is read without a
	 * check. Idling runs the receiver that the sent intent reaches.
	 */
	private void fireAlarm() throws PendingIntent.CanceledException {
		alarms.peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void alarmPostsTheReminderWithTextToneAndMainScreen() throws PendingIntent.CanceledException {
		// Setting the configured flag is the only scheduling step here, so the alarm fired below
		// comes from it.
		pills.setPillName("Liana-dalveria®");
		pills.setRingtoneName("Funky");
		pills.setAlertMessage("Zeit für die Pille");
		pills.setConfigured(true);
		fireAlarm();

		final Notification notification = notifications.getNotification(PillManager.NOTIFICATION_MAIN_ID);
		assertEquals("Zeit für die Pille", notification.extras.getString(Notification.EXTRA_TEXT));
		// The tone name given above is mapped to the app's raw resource of that tone and addressed
		// through an android.resource URI.
		assertEquals(Uri.parse("android.resource://de.dalveria.pillreminder/" + R.raw.funky), notification.sound);
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntents()[0].getComponent().getClassName());
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	@Test
	public void alarmStopsRepeatingOnlyMoreThanTwentyMinutesPastDue() throws PendingIntent.CanceledException {
		// Fifteen minutes past due, the notification uses the system default ringtone because no
		// tone was chosen, and the alarm stays scheduled.
		running("Liana-dalveria®", 3, System.currentTimeMillis() - HOUR / 4);
		new PillAlarmManager().scheduleAlarmsForNotifications(app);
		fireAlarm();
		assertEquals(Settings.System.DEFAULT_RINGTONE_URI,
				notifications.getNotification(PillManager.NOTIFICATION_MAIN_ID).sound);
		assertEquals(1, alarms.getScheduledAlarms().size());

		// At thirty minutes past due, the same firing removes the alarm, so the cutoff lies
		// between these two delays.
		running("Liana-dalveria®", 3, System.currentTimeMillis() - HOUR / 2);
		fireAlarm();
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void bootSchedulesTheAlarmAgainWithoutNotification() {
		// A boot schedules the alarm at exactly the next due time but posts nothing.
		running("Liana-dalveria®", 3, System.currentTimeMillis() + HOUR);
		boot();
		assertEquals(pills.getNextDueDate().getTime(), alarms.peekNextScheduledAlarm().triggerAtTime);
		assertNull(notifications.getNotification(PillManager.NOTIFICATION_MAIN_ID));
	}

	@Test
	public void whileTheReminderIsOffNeitherBootNorAlarmKeepsAnAlarmOrNotifies() throws PendingIntent.CanceledException {
		// With the reminder never switched on, a boot schedules no alarm.
		boot();
		assertEquals(0, alarms.getScheduledAlarms().size());

		running("Liana-dalveria®", 3, System.currentTimeMillis() - HOUR / 4);
		new PillAlarmManager().scheduleAlarmsForNotifications(app);
		// The reminder is switched off after the alarm was scheduled. Firing that alarm then
		// neither notifies nor leaves an alarm behind, and a later boot schedules none either.
		pills.setConfigured(false);
		fireAlarm();
		assertNull(notifications.getNotification(PillManager.NOTIFICATION_MAIN_ID));
		assertEquals(0, alarms.getScheduledAlarms().size());
		boot();
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}
