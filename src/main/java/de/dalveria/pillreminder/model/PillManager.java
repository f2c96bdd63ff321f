/*
 * Keeps the reminder state in a private preferences file and derives the schedule from it. The
 * cycle day and notification time give a start date. The start date and the count of pills taken
 * give the next due date, and a four-hour window after that date decides whether a pill may be
 * taken. One shared instance comes from getInstance(), and setContext() must run before any other
 * call, because every getter and setter goes through the preferences it opens. Enabling through
 * setConfigured(true) computes the start date, recomputes the pill count and schedules alarms;
 * takePill() advances the count.
 */
package de.dalveria.pillreminder.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import de.dalveria.pillreminder.R;
import de.dalveria.pillreminder.util.PreferenceWrapper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

public class PillManager {

	protected PillManager()
	{
		
	}
	
	/**
	 * Opens the preferences file; until this runs, preferences is null and every instance method
	 * that reads or writes settings throws.
	 */
	public void setContext(Context context) {
		mContext = context;
		preferences = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
	}
	
	/**
	 * When set, replaces the current time in every date calculation here (see localReferenceDate);
	 * null means the real clock is used.
	 */
	public static Date referenceDate =null;
	
	public static String TERMS_CONFIRMED_KEY="terms_confirmed";
	public static String CONFIGURED_KEY="configured";
	public static String TAKEN_PILLS_KEY="taken_pills";
	public static String START_DATE_KEY="start_date";
	public static String CYCLE_DAY_KEY="cycle_day";
	public static String RINGTONE_NAME_KEY="ringtone_key";
	public static String ALERT_MESSAGE_KEY="alert_message_key";	
	public static String PILL_NAME_KEY= "pill_name"; 
	public static String TIME_OF_NOTIFICATION_HOUR="time_of_notification_h";
	public static String TIME_OF_NOTIFICATION_MINUTE="time_of_notification_m";
	public static int NOTIFICATION_MAIN_ID=4;
	public static int NOTIFICATION_NAG_ID=8;
	public static String PREFERENCE_FILE="pill.pref";
	
	private Context mContext;
	private SharedPreferences preferences;
	
	public boolean isConfigured() {
		return preferences.getBoolean(CONFIGURED_KEY, false);
	}
	
	public int getPillsTaken() {
		return preferences.getInt(TAKEN_PILLS_KEY, 0);
	}
	
	public String getAlertMessage() {
		// Falls back to a fixed default text when nothing is stored; reset() writes the same text.
		String ret = (String) PreferenceWrapper.readObjectFromPreferences(preferences, ALERT_MESSAGE_KEY, String.class);
		if (ret == null)
			ret = "Sie können die Pille jetzt einnehmen";
		return ret;
	}
	
	public void setAlertMessage(String message) {
		assert message != null;
		PreferenceWrapper.writeObjectToPreferences(message, preferences, ALERT_MESSAGE_KEY);
	}
	
	public String getRingtoneName() {
		return (String)PreferenceWrapper.readObjectFromPreferences(preferences, RINGTONE_NAME_KEY, String.class);
	}

	public void setRingtoneName(String name) {
		assert name != null;
		PreferenceWrapper.writeObjectToPreferences(name, preferences, RINGTONE_NAME_KEY);
	}
	
	public String getPillName() {
		return (String)PreferenceWrapper.readObjectFromPreferences(preferences, PILL_NAME_KEY, String.class);
	}
	
	public void setPillName(String newName) {
		assert newName != null;
		PreferenceWrapper.writeObjectToPreferences(newName, preferences, PILL_NAME_KEY);
	}
	
	public void setCycleDay(int day) {
		// Accepted days are 1 to 28, matching the 28 choices of the cycle day dialog; the assert
		// only checks this when assertions are enabled.
		assert day > 0 && day < 29;
		preferences.edit().putInt(CYCLE_DAY_KEY, day).commit();
	}
	
	public int getCycleDay() {
		return preferences.getInt(CYCLE_DAY_KEY, 1);
	}

	public void setNotificationHour(int hour)
	{
		preferences.edit().putInt(TIME_OF_NOTIFICATION_HOUR,hour).commit();
	}
	
	public void setNotificationMinute(int minute)
	{
		preferences.edit().putInt(TIME_OF_NOTIFICATION_MINUTE,minute).commit();
	}
	
	public int getNotificationHour()
	{
		return preferences.getInt(TIME_OF_NOTIFICATION_HOUR,0);
	}
	
	public int getNotificationMinute()
	{
		return preferences.getInt(TIME_OF_NOTIFICATION_MINUTE,0);
	}

	public Date getStartDate() {
		return (Date)PreferenceWrapper.readObjectFromPreferences(preferences, START_DATE_KEY, Date.class);
	}

	/**
	 * Overwrites the hour and minute of the passed Date object itself with the current
	 * notification time before storing it, then recomputes the pill count from the cycle day.
	 */
	public void setStartDate(Date date) {
		date.setHours(getNotificationHour());
		date.setMinutes(getNotificationMinute());
		
		PreferenceWrapper.writeObjectToPreferences(date, preferences, START_DATE_KEY);
		
		calculatePillsTaken();
	}

	private void calculateStartDate()
	{
		Date now = localReferenceDate();
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		// Moves back cycleDay − 1 days so that the start date is day 1: on cycle day 5 it lies
		// four days before the reference date.
		cal.add(Calendar.DAY_OF_YEAR, getCycleDay() *(-1) + 1);
		
		setStartDate(cal.getTime());
	}
	
	/**
	 * Finds the stored ringtone value's position in the values array and takes the name at the
	 * same position, so both arrays must list entries in the same order; returns 0 when nothing is
	 * stored or the value is not listed.
	 */
	public int getRingtoneResource() {
		//
		//Now we have to find the resource id of the sound using our mapping
		//
		String[] names = mContext.getResources().getStringArray(R.array.notification_tone_names);
		String[] values = mContext.getResources().getStringArray(R.array.notification_tone_values);
		List<String> valueList = Arrays.asList(values);
		String selectedRingtone = getRingtoneName();
		int valueIndex = valueList.indexOf(selectedRingtone);
		int result = 0;
		
		
		if (valueIndex > -1)
		{
			String selectedName = names[valueIndex];
			// getIdentifier returns 0 when no raw resource has that name.
			result = mContext.getResources().getIdentifier(selectedName, "raw", mContext.getPackageName());
		}

		return result;
	}
	
	/**
	 * Turning on fixes the start date from today and the cycle day, which also recalculates the
	 * pills taken, and schedules alarms before the flag is stored; turning off only stores the
	 * flag.
	 */
	public void setConfigured(boolean configured) {
		if (configured)
		{
			calculateStartDate();			
			scheduleNotifications();
		}
		
		preferences.edit().putBoolean(CONFIGURED_KEY, configured).commit();
		Logger.getAnonymousLogger().info("Enabling the pill manager");
	}

	private Date localReferenceDate()
	{
		return (referenceDate != null)?referenceDate:new Date();
	}
	
	public int getPillsRemaining() {
		int pillsTaken = getPillsTaken();
		// Pack size minus the stored count, e.g. 21 − 4 = 17 on a 21-pill pack.
		return PillName.numberOfPillsForPill(getPillName())-pillsTaken;
	}
	
	/**
	 * The count follows from the cycle day alone and is capped at the pack size. For a 21-pill
	 * pack on day 5 it is 4 before today's notification time and 5 from then on. On day 22 or
	 * later it stays at 21.
	 */
	private void calculatePillsTaken()
	{
		Date now = localReferenceDate();
				
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		
		long referenceTimeSinceMidnight = cal.get(Calendar.HOUR_OF_DAY) *60 + cal.get(Calendar.MINUTE);
		long notificationTime = getNotificationHour() *60 + getNotificationMinute();
	
		// Both times are minutes since midnight: 07:30 is 450 and an 08:00 notification is 480, so
		// the notification is still ahead and today's pill is not counted; at exactly 08:00 it is
		// counted.
		boolean notificationIsAfterNow = referenceTimeSinceMidnight < notificationTime;

		int pills = 0;
		int totalPills = PillName.numberOfPillsForPill(getPillName());
		int dayOfCycle = getCycleDay();
		
		if (notificationIsAfterNow)
		{
			if (getCycleDay() > totalPills)
			{
				pills = totalPills;
			}
			else
			{
				pills = Math.max(0, dayOfCycle-1);
			}
		}
		else
		{
			if (dayOfCycle >= totalPills)
				pills = totalPills;
			else
				pills = dayOfCycle;
		}
		
		setPillsTaken(pills);
	}
	
	private void setPillsTaken(int pillsTaken)
	{
		preferences.edit().putInt(TAKEN_PILLS_KEY, pillsTaken).commit();		
	}
	
	private static PillManager singleton = null;
	
	/**
	 * Creates the shared instance lazily on first use; setContext() still has to be called on it.
	 */
	public static PillManager getInstance() {
		if (singleton == null)
			singleton = new PillManager();
		
		return singleton;
	}
	
	/**
	 * True only while now is strictly between the due date and four hours after it, so a pill due
	 * at 08:00 is accepted from 08:00:01 to 11:59:59; outside that window the due and current
	 * times are logged.
	 */
	public boolean canTakePillNow() {
		Date dueDate = getNextDueDate();
		Date now = localReferenceDate();
		
		//
		// There is a four hours window where this is valid
		//
		final long INTERVAL_ACCEPTED_SECONDS=3600*4;
		long distance = (now.getTime()-dueDate.getTime())/1000; 
		boolean result = distance > 0 && distance < INTERVAL_ACCEPTED_SECONDS;
		
		if (!result)
			Log.e("cantake", "Due date is "+dueDate.toLocaleString()+", now is "+now.toLocaleString());
		
		return result;
	}
	
	/**
	 * Unlike canTakePillNow, returns false whenever the reminder is not configured; otherwise true
	 * once more than four hours have passed since the due date.
	 */
	public boolean hasExceededTimeWindow() {
		boolean result = false;
		if (isConfigured())
		{
			Date dueDate = getNextDueDate();
			Date now = localReferenceDate();
			
			//
			// There is a four hours window where this is valid
			//
			final long INTERVAL_ACCEPTED_SECONDS=3600*4;
			long distance = (now.getTime()-dueDate.getTime())/1000; 
			result = distance > INTERVAL_ACCEPTED_SECONDS; 
		}
		return result;
	}
	
	private boolean nextPillInNextCycle()
	{
		// Because numberOfPillsForPill only yields 21 or 28, this reduces to pills taken >= pack
		// size, i.e. the current pack is finished.
		return (getPillsTaken() >= 21 || PillName.numberOfPillsForPill(getPillName()) != 21) && (PillName.numberOfPillsForPill(getPillName()) != 28 || getPillsTaken() >= 28);
	}
		
	/**
	 * Clears only the pill name, cycle day and alert message; start date, count, notification time
	 * and ringtone keep their stored values.
	 */
	public void reset() {
		setPillName("");
		setCycleDay(1);
		setAlertMessage("Sie können die Pille jetzt einnehmen");
	}

	public void validateNextDueDate()
	{
		// For either pack size, a finished pack moves the start date 28 days on and restarts the
		// count.
		if (nextPillInNextCycle())
		{
			// Set the last start date
			Date currentStartDate = getStartDate();
			Calendar cal = Calendar.getInstance();
			cal.setTime(currentStartDate);
			cal.add(Calendar.DAY_OF_YEAR, 28);
		
			setStartDate(cal.getTime());

			// Must come after setStartDate, which writes a count derived from the cycle day; this
			// overwrites it with 0.
			setPillsTaken(0);
		}
	}
	
	public void takePill() {
		// Outside the window nothing happens. Inside it, a finished pack is rolled over first, so
		// the increment counts the first pill of the new pack.
		if (canTakePillNow()) {
			validateNextDueDate();
			setPillsTaken(getPillsTaken()+1);
			
			//Now we schedule again the pill notification
			scheduleNotifications();
		}
	}
	
	/**
	 * Start date plus one day per pill taken, at the notification time. A Monday start with 3
	 * pills taken gives Thursday; a finished pack gives the start date plus 28 days instead.
	 */
	public Date getNextDueDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getStartDate());
		int hour = getNotificationHour();
		int minute = getNotificationMinute();
		
		int pillsTaken = getPillsTaken();
		
		// An empty cycle implicitly takes me to the next one
		if (!nextPillInNextCycle()) {
			calendar.add(Calendar.DAY_OF_YEAR, pillsTaken);
		}
		else {
			calendar.add(Calendar.DAY_OF_YEAR, 28);
		}
		
		calendar.set(Calendar.HOUR_OF_DAY,hour);
		calendar.set(Calendar.MINUTE, minute);
		
		return calendar.getTime();
	}
	
	
	public boolean canBeEnable() {
		// Requires a non-empty alert message, a non-empty pill name and a stored start date.
		return getAlertMessage().length() > 0 && getPillName() != null && getPillName().length() > 0 && getStartDate() != null;
	}
	
	private void scheduleNotifications()
	{
		new PillAlarmManager().scheduleAlarmsForNotifications(mContext);
	}
	
}
