/*
 * Drives MainActivity, its two tabs and their fragments, and the due-time rules of the shared
 * PillManager singleton under Robolectric. Each test first puts the singleton into a known state
 * through running(), then starts the activity and checks tabs, texts, pack slots and the pill
 * count. The static referenceDate stands in for the current time wherever a test sets it, and
 * setUp clears it before each test. The main looper is idled after each UI action so that posted
 * work, such as fragment changes, has run before the asserts.
 */
package de.dalveria.pillreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.dalveria.pillreminder.fragments.CalendarFragment;
import de.dalveria.pillreminder.fragments.PackageFragment;
import de.dalveria.pillreminder.fragments.ResetFragment;
import de.dalveria.pillreminder.model.PillManager;
import de.dalveria.pillreminder.model.PillName;
import de.dalveria.pillreminder.views.PackageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * One hour in milliseconds. The windows below are built from it, such as the four-hour take
	 * window.
	 */
	static final long HOUR = 3600 * 1000;
	private static final PillManager pills = PillManager.getInstance();

	@Before
	public void setUp() {
		// The field is static and so outlives a test. Clearing it stops an earlier test's fixed
		// time from leaking into the next one.
		PillManager.referenceDate = null;
		pills.setContext(RuntimeEnvironment.getApplication());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A running reminder with the given pills taken, whose next pill is due at the given time. */
	static Date running(final String pill, final int taken, final long due) {
		final Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(due);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		final Date dueDate = cal.getTime();
		pills.setPillName(pill);
		pills.setNotificationHour(cal.get(Calendar.HOUR_OF_DAY));
		pills.setNotificationMinute(cal.get(Calendar.MINUTE));
		cal.add(Calendar.DAY_OF_YEAR, -taken);
		pills.setStartDate(cal.getTime());
		// The taken count and the configured flag are written straight into the preference file,
		// not through PillManager setters. commit is synchronous, so the values are stored before
		// the activity reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences(PillManager.PREFERENCE_FILE, 0).edit()
				.putInt(PillManager.TAKEN_PILLS_KEY, taken).putBoolean(PillManager.CONFIGURED_KEY, true).commit();
		return dueDate;
	}

	private MainActivity start() {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	private static String text(final Activity activity, final int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Sends a raw down/up pair at (5,5) instead of calling performClick, so the pack view gets the
	 * touch events themselves.
	 */
	private static void tap(final View view) {
		final long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/**
	 * Waits out the heart animation on the wall clock. The following idle then runs whatever the
	 * animation posted, after which the tests expect the hearts view gone.
	 */
	private static void waitForHearts() throws InterruptedException {
		Thread.sleep(1900);
		idle();
	}

	/**
	 * The next pill is due in two hours, so the take window is not yet open. A click on the button
	 * therefore keeps the calendar tab (index 0) and leaves the count at 3.
	 */
	@Test
	public void calendarTabShowsNextDueDateAndItsButtonWaitsForTheWindow() {
		final Date due = running("Liana-dalveria®", 3, System.currentTimeMillis() + 2 * HOUR);
		final MainActivity main = start();
		final ActionBar bar = main.getActionBar();
		assertEquals(2, bar.getTabCount());
		assertEquals("Kalender", bar.getTabAt(0).getText());
		assertEquals("Pillenpackung", bar.getTabAt(1).getText());
		assertEquals(new SimpleDateFormat("EEEE, dd.MM.yy HH:mm").format(due), text(main, R.id.nextDateField));

		main.findViewById(R.id.settings_button).performClick();
		idle();
		assertEquals(0, bar.getSelectedNavigationIndex());
		assertEquals(3, pills.getPillsTaken());
	}

	@Test
	public void buttonInTheWindowSwitchesToThePackAndTakesThePill() throws InterruptedException {
		// The next pill was due one hour ago, inside the four-hour window. The button therefore
		// switches to the pack tab (index 1) and raises the count from 3 to 4.
		running("Liana-dalveria®", 3, System.currentTimeMillis() - HOUR);
		final MainActivity main = start();
		main.findViewById(R.id.settings_button).performClick();
		idle();
		assertEquals(1, main.getActionBar().getSelectedNavigationIndex());
		assertTrue(main.currentFragment instanceof PackageFragment);
		assertEquals(4, pills.getPillsTaken());
		waitForHearts();
		assertTrue(text(main, R.id.pillsTakenText).startsWith("Sie haben 4 Pillen eingenommen"));
	}

	@Test
	public void packShowsSlotsAndCountsAndTakesAPillOnlyInTheWindow() throws InterruptedException {
		running("Yvette-dalveria®", 3, System.currentTimeMillis() - HOUR);
		final MainActivity main = start();
		main.getActionBar().setSelectedNavigationItem(1);
		idle();
		final PackageView pack = (PackageView) main.findViewById(R.id.packageView);
		// Child 0 carries the pack image. Children 1 onwards are the pill slots: three taken slots
		// are normal, the fourth (the one now due) is active, and the fifth is disabled.
		assertEquals(R.drawable.yvette, shadowOf(pack.getChildAt(0).getBackground()).getCreatedFromResId());
		final int[] slots = { R.drawable.pillbutton_normal, R.drawable.pillbutton_normal, R.drawable.pillbutton_normal,
				R.drawable.pillbutton_active, R.drawable.pillbutton_disabled };
		for (int i = 0; i < slots.length; i++)
			assertEquals(slots[i], shadowOf(pack.getChildAt(i + 1).getBackground()).getCreatedFromResId());
		assertTrue(pack.getChildAt(28).getWidth() > 0);
		// The remaining count of 25 is 28 pills minus the 3 taken.
		assertEquals("Sie haben 3 Pillen eingenommen\nEs sind noch 25 Pillen übrig", text(main, R.id.pillsTakenText));

		tap(pack);
		assertEquals(4, pills.getPillsTaken());
		final View hearts = main.findViewById(R.id.animationImageView);
		assertEquals(View.VISIBLE, hearts.getVisibility());
		waitForHearts();
		assertEquals(View.GONE, hearts.getVisibility());
		assertEquals("Sie haben 4 Pillen eingenommen\nEs sind noch 24 Pillen übrig", text(main, R.id.pillsTakenText));
		// After the tap the next pill is tomorrow's, so its slot (child 5) is disabled rather than
		// active.
		assertEquals(R.drawable.pillbutton_disabled, shadowOf(pack.getChildAt(5).getBackground()).getCreatedFromResId());

		// A second tap lies outside the window of the next pill, so the count stays at 4 and no
		// hearts show.
		tap(pack);
		idle();
		assertEquals(4, pills.getPillsTaken());
		assertEquals(View.GONE, hearts.getVisibility());
	}

	@Test
	public void aTwentyOnePillPackLaysOutTwentyOneSlots() {
		running("Attempta-dalveria®", 0, System.currentTimeMillis() + HOUR);
		final MainActivity main = start();
		main.getActionBar().setSelectedNavigationItem(1);
		idle();
		final ViewGroup pack = (ViewGroup) main.findViewById(R.id.packageView);
		assertEquals(R.drawable.attempta, shadowOf(pack.getChildAt(0).getBackground()).getCreatedFromResId());
		// A 21-pill pack lays out children 1 to 21, and child 22 keeps zero width. The first slot
		// is disabled because its pill is still an hour away.
		assertTrue(pack.getChildAt(21).getWidth() > 0);
		assertEquals(0, pack.getChildAt(22).getWidth());
		assertEquals(R.drawable.pillbutton_disabled, shadowOf(pack.getChildAt(1).getBackground()).getCreatedFromResId());
	}

	@Test
	public void aPackViewMadeInCodeLaysOutItsSlots() {
		// Covers the one-argument constructor, which builds the slots without an inflated layout
		// once the view is measured and laid out inside a parent.
		running("Attempta-dalveria®", 3, System.currentTimeMillis() + HOUR);
		final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		final PackageView pack = new PackageView(RuntimeEnvironment.getApplication());
		parent.addView(pack);
		parent.measure(400, 800);
		parent.layout(0, 0, 400, 800);
		assertTrue(pack.getChildAt(21).getWidth() > 0);
	}

	@Test
	public void calendarResumedAgainKeepsTheChildItShows() {
		// A CalendarFragment hosted in a plain Activity. With nothing configured, it shows the
		// not-yet-active text after a resume.
		final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
		host.get().getFragmentManager().beginTransaction().add(android.R.id.content, new CalendarFragment()).commit();
		host.pause().resume();
		assertEquals(host.get().getString(R.string.not_yet_active), text(host.get(), R.id.termTextView));

		final Date due = running("Liana-dalveria®", 3, System.currentTimeMillis() + HOUR);
		// The date must still show after a second pause and resume, so the child chosen on the
		// first resume has to stay in place.
		host.pause().resume();
		host.pause().resume();
		assertEquals(new SimpleDateFormat("EEEE, dd.MM.yy HH:mm").format(due), text(host.get(), R.id.nextDateField));
	}

	@Test
	public void missedPillShowsResetWhoseButtonTurnsTheReminderOff() {
		// The pill was due six and a half hours ago, past the four-hour window, so the reset
		// screen shows. The text states whole hours, so 6.5 is shown as 6.
		running("Veya-dalveria®", 3, System.currentTimeMillis() - 6 * HOUR - HOUR / 2);
		final MainActivity main = start();
		assertTrue(main.currentFragment instanceof ResetFragment);
		assertTrue(text(main, R.id.resetTextView).startsWith("Sie haben seit 6 Stunden die Pille vergessen"));
		main.findViewById(R.id.reset_button).performClick();
		assertFalse(pills.isConfigured());
		assertEquals("", pills.getPillName());
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theWindowOpensAtTheDueTimeForFourHours() {
		final Date due = running("Famina-dalveria®", 3, System.currentTimeMillis());
		PillManager.referenceDate = due;
		assertFalse(pills.canTakePillNow());
		assertFalse(pills.hasExceededTimeWindow());
		PillManager.referenceDate = new Date(due.getTime() + 1000);
		assertTrue(pills.canTakePillNow());
		PillManager.referenceDate = new Date(due.getTime() + 4 * HOUR - 1000);
		assertTrue(pills.canTakePillNow());
		assertFalse(pills.hasExceededTimeWindow());
		PillManager.referenceDate = new Date(due.getTime() + 4 * HOUR + 1000);
		assertFalse(pills.canTakePillNow());
		assertTrue(pills.hasExceededTimeWindow());
	}

	@Test
	public void theNextPackStartsTwentyEightDaysAfterTheLastAfterTwentyOneOrTwentyEightPills() {
		for (final String pill : new String[] { "Attempta-dalveria®", "Veyanne-dalveria®" }) {
			final int size = PillName.numberOfPillsForPill(pill);
			running(pill, size, System.currentTimeMillis());
			final Date start = pills.getStartDate();
			final Calendar next = Calendar.getInstance();
			next.setTime(start);
			next.add(Calendar.DAY_OF_YEAR, 28);
			assertEquals(next.getTime(), pills.getNextDueDate());

			PillManager.referenceDate = new Date(next.getTimeInMillis() + HOUR);
			pills.takePill();
			assertEquals(next.getTime(), pills.getStartDate());
			assertEquals(1, pills.getPillsTaken());
			next.add(Calendar.DAY_OF_YEAR, 1);
			assertEquals(next.getTime(), pills.getNextDueDate());
		}
	}
}
