/*
 * Robolectric tests for reminders. Choosing an alert interval in settings stores it and arms one
 * alarm for the top of the next hour. The alarm armed at application start posts a notification
 * counting unpaid transactions due today, rearms itself and opens the app when tapped. The
 * broadcast receiver posts nothing when nothing is due, when the hour is outside the allowed range
 * or when the hour is off the interval. The local hour is chosen by moving the default time zone
 * rather than the clock, and restoreZone undoes that after every test. Transactions are inserted
 * through SettingsTest's static helpers.
 */
package com.zendavan.moneycare.ui;

import static com.zendavan.moneycare.ui.SettingsTest.NO_CATEGORY;
import static com.zendavan.moneycare.ui.SettingsTest.open;
import static com.zendavan.moneycare.ui.SettingsTest.pick;
import static com.zendavan.moneycare.ui.SettingsTest.sql;
import static com.zendavan.moneycare.ui.SettingsTest.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zendavan.moneycare.AppTestBase;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.NotificationAlarmBroadcastReceiver;
import com.zendavan.moneycare.model.AlertInterval;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class ReminderTest extends AppTestBase {

    /**
     * JUnit builds a new instance for each test, so this holds the zone as it was before that test
     * called hour().
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Without this, a shifted zone would leak into later tests and move their "today" and
        // their next hour.
        TimeZone.setDefault(zone);
    }

    /** Moves the default time zone so that the local time is now at the given hour. */
    private static void hour(int hour) {
        // Whole hours since the epoch, taken modulo 24, give the current UTC hour. For example, at
        // 15:20 UTC, hour(12) builds "GMT-03:00", and the local time becomes 12:20; the minutes
        // are unchanged because the offset is whole hours.
        int utc = (int) (System.currentTimeMillis() / 3600000 % 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", hour - utc)));
    }

    private static ShadowAlarmManager alarms() {
        // The shadow records scheduled alarms so the test can inspect or fire them without
        // waiting.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * This gives the top of the next local hour in the current default zone, in seconds. For
     * example, 14:37:12.400 becomes 15:00:00.400; the milliseconds are left in, and dividing by
     * 1000 drops them, just as the callers do with the trigger time.
     */
    private static long nextHour() {
        Calendar next = new GregorianCalendar();
        next.add(Calendar.HOUR, 1);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        return next.getTimeInMillis() / 1000;
    }

    @Test
    public void alertIntervalIsStoredAndArmsTheAlarm() throws Exception {
        HomeActivity home = startHome();
        // Slice 0 of the home menu opens settings.
        open(home, 0);
        SettingsActivity settings = next(home, SettingsActivity.class);
        settings.findViewById(com.zendavan.moneycare.R.id.containerAlerts).performClick();
        InputSelectionActivity picker = next(settings, InputSelectionActivity.class);
        assertEquals(7, picker.listView.getAdapter().getCount());
        // Position 2 of the seven choices is AlertIntervalTwo, and choosing an interval also turns
        // the user alert flag on.
        pick(settings, picker, 2);
        assertEquals(AlertInterval.AlertIntervalTwo, AppPreferences.getAlertInterval());
        assertTrue(AppPreferences.getUserAlert());
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(nextHour(), scheduled.get(0).getTriggerAtMs() / 1000);
        // The alarm's PendingIntent has to target the receiver class, or firing it would post
        // nothing.
        assertEquals(NotificationAlarmBroadcastReceiver.class.getName(), shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());

        settings.findViewById(com.zendavan.moneycare.R.id.containerAlerts).performClick();
        // Position 0 is AlertIntervalNone. It clears the flag, and the scheduled list still holds
        // one entry.
        pick(settings, next(settings, InputSelectionActivity.class), 0);
        assertEquals(AlertInterval.AlertIntervalNone, AppPreferences.getAlertInterval());
        assertFalse(AppPreferences.getUserAlert());
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    @Test
    public void alarmArmedAtStartNotifiesTheDueCountRearmsAndOpensTheApp() throws Exception {
        // Noon falls inside the hours in which a notice may be posted.
        hour(12);
        tx("Rent", NO_CATEGORY, 70, 1, false, new GregorianCalendar());
        tx("Gas", NO_CATEGORY, 30, 1, false, new GregorianCalendar());
        // The done transaction is not counted, so only Rent and Gas make up the count of 2.
        tx("Paid", NO_CATEGORY, 30, 1, true, new GregorianCalendar());
        AppPreferences.setAlertInterval(AlertInterval.AlertIntervalOne);
        AppPreferences.setUserAlert(true);
        // Running onCreate again arms the alarm from the preferences stored just above.
        MoneyCareApplication.getInstance().onCreate();
        assertEquals(1, alarms().getScheduledAlarms().size());

        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        // Firing only delivers the intent, so idle runs the queued main-looper work that posts the
        // notification.
        idle();
        Notification notification = notifications().get(0);
        assertEquals("2 transactions are due today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(nextHour(), alarms().getScheduledAlarms().get(0).getTriggerAtMs() / 1000);

        // A tap opens the app through its start, so the home screen stays open.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap intent's component is started with that same intent, so it follows the real path
        // from the app's entry screen to home.
        Activity start = Robolectric.buildActivity(Class.forName(tap.getComponent().getClassName()).asSubclass(Activity.class), tap).setup().get();
        assertFalse(next(start, HomeActivity.class).isFinishing());
    }

    /**
     * Each call sets the hour and empties TRANSACTIONS, so calls don't see each other's rows. It
     * then optionally adds one unpaid expense for today and calls onReceive directly with an empty
     * intent.
     */
    private static void receiveAt(int hour, boolean due) {
        hour(hour);
        sql("DELETE FROM TRANSACTIONS");
        if (due) tx("Rent", NO_CATEGORY, 70, 1, false, new GregorianCalendar());
        new NotificationAlarmBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
    }

    @Test
    public void noNotificationWithNothingDueOrOutsideTheHoursOrTheInterval() throws Exception {
        AppPreferences.setUserAlert(true);
        AppPreferences.setAlertInterval(AlertInterval.AlertIntervalTwo);
        receiveAt(12, false);
        receiveAt(22, true);
        // With nothing due at 12, and outside the hours at 22, neither call scheduled an alarm.
        assertEquals(0, alarms().getScheduledAlarms().size());
        // Every two hours from 8: at 9 only the next alarm, at 10 a notice.
        receiveAt(9, true);
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(0, notifications().size());
        receiveAt(10, true);
        assertEquals("1 transaction is due today", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
