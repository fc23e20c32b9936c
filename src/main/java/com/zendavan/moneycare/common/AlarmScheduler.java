/*
 * Keeps at most one tracked wake-up alarm that broadcasts to NotificationAlarmBroadcastReceiver.
 * The alarm's request code is stored as a string in the default shared preferences under
 * MONEY_CARE_ALERT_CURRENT_ID. scheduleAlarm creates the alarm with a fresh code and stores it.
 * cancelAlarm rebuilds an equal PendingIntent from the stored code, cancels it and clears the key.
 * resetAlarms runs the two in that order to move the alarm to the top of the next hour.
 */
package com.zendavan.moneycare.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zendavan.moneycare.MoneyCareApplication;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Class to handle the scheduling and cancellation of alarms based on the
 * programs <em>AlarmManager</em> class.
 * 
 */
public class AlarmScheduler {

	/**
	 * Remove the scheduled alarm.
	 */
	public static void cancelAlarm() {

		AlarmManager am = (AlarmManager) MoneyCareApplication.getAppContext()
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(MoneyCareApplication.getAppContext(),
				NotificationAlarmBroadcastReceiver.class);

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(MoneyCareApplication.getAppContext());
		// A missing key means no alarm is recorded, so nothing is cancelled and the preferences
		// stay untouched.
		String id = settings.getString("MONEY_CARE_ALERT_CURRENT_ID", null);
		if (id != null) {
			// This PendingIntent matches the scheduled one through the same request code and
			// target receiver; the id extra is not part of that match.
			PendingIntent sender = PendingIntent
					.getBroadcast(MoneyCareApplication.getAppContext(), Integer.parseInt(id),
							intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			am.cancel(sender);

			SharedPreferences.Editor editor = settings.edit();
			editor.putString("MONEY_CARE_ALERT_CURRENT_ID", null);

			// Commit the edits!
			editor.commit();
		}

	}

	/**
	 * Schedule an alarm to a specified time.
	 * 
	 * @param toWhen
	 *            - when to cause a broadcast with a pending intent
	 */
	public static void scheduleAlarm(Calendar toWhen) {

		AlarmManager am = (AlarmManager) MoneyCareApplication.getAppContext()
				.getSystemService(Context.ALARM_SERVICE);

		// The cast keeps only the low 32 bits of the clock, so the code can be negative; parseInt
		// in cancelAlarm reads a negative string back correctly.
		int id = (int) System.currentTimeMillis();

		Intent intent = new Intent(MoneyCareApplication.getAppContext(),
				NotificationAlarmBroadcastReceiver.class);
		intent.putExtra("id", String.valueOf(id));

		PendingIntent sender = PendingIntent.getBroadcast(MoneyCareApplication.getAppContext(), id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		am.set(AlarmManager.RTC_WAKEUP, toWhen.getTimeInMillis(), sender);

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(MoneyCareApplication.getAppContext());
		SharedPreferences.Editor editor = settings.edit();
		// This overwrites any earlier code without cancelling that earlier alarm; resetAlarms
		// calls cancelAlarm first for that reason.
		editor.putString("MONEY_CARE_ALERT_CURRENT_ID", String.valueOf(id));
		// Commit the edits!
		editor.commit();
	}

	/**
	 * Schedules the next hour
	 */
	public static void scheduleNextHour() {
		// For example 14:37:12 becomes 15:00:00, with milliseconds left as they were; adding the
		// hour before zeroing lets 23:37 roll over to the next day.
		Calendar when = new GregorianCalendar();

		// Add one hour to the computed date
		when.add(Calendar.HOUR, 1);
		// start of that hour
		when.set(Calendar.SECOND, 0);
		when.set(Calendar.MINUTE, 0);

		// Schedule an alarm
		scheduleAlarm(when);
	}

	/**
	 * Utility function which cancels the last alarm and calls to make a new schedule.
	 */
	public static void resetAlarms() {
		// Cancel must run first, because scheduling replaces the stored code that cancelAlarm
		// reads.
		cancelAlarm();
		scheduleNextHour();
	}
	
}
