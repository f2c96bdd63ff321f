/*
 * Builds and posts the reminder notification that the alarm receiver raises. A partial wake lock
 * keeps the CPU awake from the start of this work until the notification has been posted. Every
 * post uses the same notification id, so repeated reminders replace one entry instead of stacking.
 * Tapping the entry opens MainActivity and dismisses it.
 */
package de.dalveria.pillreminder.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import de.dalveria.pillreminder.MainActivity;

public class NotificationLauncher {
	@SuppressWarnings("deprecation")
	public static void launchMainNotification() {
		
	}

	@SuppressWarnings("deprecation")
	public static void launchNagNotification(Context c) {
		PowerManager pm = (PowerManager) c.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
		wl.acquire();
		Notification.Builder mBuilder = new Notification.Builder(
				c)
				.setContentTitle("PillReminder")
				.setContentText(PillManager.getInstance().getAlertMessage())
				.setSmallIcon(android.R.drawable.btn_star);
		Intent resultIntent = new Intent(c, MainActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(c);
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		mBuilder.setAutoCancel(true);
		
		// No delay, then one vibration of 500 ms.
		mBuilder.setVibrate(new long[] {0,500});
			
			int ringtoneRes=PillManager.getInstance().getRingtoneResource();
			// A resource id of 0 means no custom tone is chosen, so the system default ringtone
			// plays; any other id is turned into an android.resource URI in this package.
			if ( ringtoneRes!=0 ){
				mBuilder.setSound(Uri.parse("android.resource://de.dalveria.pillreminder/" + ringtoneRes));
			}else {
				mBuilder.setSound(Settings.System.DEFAULT_RINGTONE_URI);
			}
		
		NotificationManager mNotificationManager = (NotificationManager) c
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(PillManager.NOTIFICATION_MAIN_ID,
				mBuilder.build());
		wl.release();
	}

}
