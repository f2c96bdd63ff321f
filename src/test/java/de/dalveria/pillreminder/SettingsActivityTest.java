/*
 * Drives the rows of SettingsActivity's list and their dialogs, and checks both the values stored
 * in PillManager and the text in each row's value field. Rows are addressed by position: 0 pill, 1
 * cycle day, 2 time, 3 tone and alert text through SelectReminderActivity, 4 the on/off switch, 5
 * reset. configure() fixes the current time through referenceDate and then switches the reminder
 * on. Switching on derives the start date and the taken count from the cycle day and the time.
 */
package de.dalveria.pillreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import de.dalveria.pillreminder.model.PillManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private final PillManager pills = PillManager.getInstance();
	private ActivityController<SettingsActivity> controller;
	private ListView list;

	@Before
	public void setUp() {
		PillManager.referenceDate = null;
		pills.setContext(RuntimeEnvironment.getApplication());
	}

	private void open() {
		controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		list = (ListView) controller.get().findViewById(R.id.settingsList);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Passes the row's child view with the row as both position and id, as a real tap on the list
	 * would.
	 */
	private void click(final int row) {
		list.performItemClick(list.getChildAt(row), row, row);
		idle();
	}

	private String shown(final int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.settingsItemValue)).getText().toString();
	}

	/**
	 * clear() zeroes seconds and milliseconds, so the built dates compare equal to the ones
	 * PillManager derives.
	 */
	private static Date date(final int day, final int hour, final int minute) {
		final Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(2026, Calendar.MARCH, day, hour, minute);
		return cal.getTime();
	}

	/**
	 * The reminder is switched on last, after the name, day and time are set, because switching on
	 * derives the start date from them.
	 */
	private void configure(final String pill, final int cycleDay, final int hour, final Date now) {
		PillManager.referenceDate = now;
		pills.setPillName(pill);
		pills.setCycleDay(cycleDay);
		pills.setNotificationHour(hour);
		pills.setNotificationMinute(0);
		pills.setConfigured(true);
	}

	@Test
	public void pillCycleDayAndTimeArePickedAndShown() {
		open();
		click(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		idle();
		assertEquals("Femigyne-dalveria®", pills.getPillName());
		assertEquals("Femigyne-dalveria®", shown(0));

		click(1);
		// Item 4 of the cycle-day list stores day 5, so the list starts at day 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		idle();
		assertEquals(5, pills.getCycleDay());
		assertEquals("5", shown(1));

		click(2);
		final TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(picker).getIs24HourView());
		// The time dialog works in 24-hour form, and the row pads both fields: 7 and 5 show as
		// 07:05.
		picker.updateTime(7, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(7, pills.getNotificationHour());
		assertEquals("07:05", shown(2));
	}

	@Test
	public void toneAndAlertTextAreSavedAndPreviewed() {
		// Every media source gets a 500 ms duration so that the preview players can be prepared.
		// The create listener collects each player's shadow so the previews can be checked.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		final List<ShadowMediaPlayer> played = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
		open();
		click(3);
		final Intent select = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(SelectReminderActivity.class.getName(), select.getComponent().getClassName());
		final ActivityController<SelectReminderActivity> reminder = Robolectric.buildActivity(SelectReminderActivity.class, select).setup();
		final Spinner spinner = (Spinner) reminder.get().findViewById(R.id.notificationRingtoneSpinner);
		spinner.setSelection(2);
		idle();
		spinner.setSelection(3);
		idle();
		assertEquals(R.raw.tropfen, played.get(played.size() - 1).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, played.get(played.size() - 1).getState());
		final int previews = played.size();
		// Entry 0 creates no new player, so nothing is previewed for it.
		spinner.setSelection(0);
		idle();
		assertEquals(previews, played.size());
		spinner.setSelection(3);
		((EditText) reminder.get().findViewById(R.id.notificationNameField)).setText("Pille!");
		// Pausing SelectReminderActivity stores the tone and the text. The settings screen then
		// shows the tone name in row 3 once it resumes.
		reminder.pause();

		assertEquals("Tropfen", pills.getRingtoneName());
		assertEquals("Pille!", pills.getAlertMessage());
		assertEquals(R.raw.tropfen, pills.getRingtoneResource());
		controller.pause().resume();
		idle();
		assertEquals("Tropfen", shown(3));
	}

	@Test
	public void switchTurnsReminderOnAndLocksRowsThenOff() {
		pills.setPillName("Yvette-dalveria®");
		pills.setCycleDay(3);
		open();
		// Switching on schedules a repeating alarm at the next due time with a ten-minute
		// interval. It also locks rows 0 to 3 while leaving the switch row enabled.
		list.getChildAt(4).findViewById(R.id.settingsSwitch).performClick();
		idle();
		assertTrue(pills.isConfigured());
		assertEquals(3, pills.getCycleDay());
		final ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(pills.getNextDueDate().getTime(), alarm.triggerAtTime);
		assertEquals(10 * 60 * 1000, alarm.interval);
		for (int row = 0; row < 4; row++)
			assertFalse(list.getAdapter().isEnabled(row));
		assertTrue(list.getAdapter().isEnabled(4));

		list.getChildAt(4).findViewById(R.id.settingsSwitch).performClick();
		idle();
		assertFalse(pills.isConfigured());
		assertTrue(list.getAdapter().isEnabled(0));
	}

	@Test
	public void openingSettingsKeepsTheStartDateOfARunningReminder() {
		// Opening settings three days later keeps the stored start date and count of a running
		// reminder, so nothing is derived again on open.
		configure("Liana-dalveria®", 5, 8, date(10, 12, 0));
		final Date start = pills.getStartDate();
		PillManager.referenceDate = date(13, 12, 0);
		open();
		assertTrue(pills.isConfigured());
		assertEquals(start, pills.getStartDate());
		assertEquals(5, pills.getPillsTaken());
	}

	@Test
	public void resetAsksAndOnlyYesRestoresTheDefaults() {
		configure("Veya-dalveria®", 9, 8, date(10, 12, 0));
		pills.setAlertMessage("Pille!");
		open();
		click(5);
		// The negative answer changes nothing. Only "Ja" resets the reminder to off, the name to
		// empty, the cycle day to 1 and the alert text to its default.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(pills.isConfigured());
		assertEquals("Veya-dalveria®", pills.getPillName());

		click(5);
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ja", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(pills.isConfigured());
		assertEquals("", pills.getPillName());
		assertEquals(1, pills.getCycleDay());
		assertEquals("Sie können die Pille jetzt einnehmen", pills.getAlertMessage());
		assertEquals("", shown(0));
	}

	@Test
	public void switchingOnDerivesStartDateAndPillsTakenFromTheCycleDay() {
		configure("Attempta-dalveria®", 5, 8, date(10, 12, 0));
		assertEquals(date(6, 8, 0), pills.getStartDate());
		assertEquals(5, pills.getPillsTaken());
		assertEquals(date(11, 8, 0), pills.getNextDueDate());

		configure("Attempta-dalveria®", 5, 20, date(10, 12, 0));
		assertEquals(4, pills.getPillsTaken());
		assertEquals(date(10, 20, 0), pills.getNextDueDate());

		configure("Attempta-dalveria®", 22, 20, date(30, 12, 0));
		assertEquals(21, pills.getPillsTaken());
		configure("Attempta-dalveria®", 21, 8, date(30, 12, 0));
		assertEquals(21, pills.getPillsTaken());
		configure("Yvette-dalveria®", 28, 8, date(30, 12, 0));
		assertEquals(28, pills.getPillsTaken());
		configure("Yvette-dalveria®", 28, 20, date(30, 12, 0));
		assertEquals(27, pills.getPillsTaken());
	}
}
