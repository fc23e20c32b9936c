/*
 * Handles each alarm set by AlarmScheduler. When alerts are enabled, the hour is between 8 and 20
 * and there are pending transactions today, it uses the chosen AlertInterval to decide whether to
 * notify. It then schedules the next alarm at the top of the following hour. Any early return
 * skips that rescheduling, so the hourly chain stops until something else schedules again.
 */
package com.zendavan.moneycare.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.database.TransactionDao;
import com.zendavan.moneycare.model.AlertInterval;
import com.zendavan.moneycare.ui.SplashActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A broadcast receiver class for the alarm scheduler.
 * 
 */
public class NotificationAlarmBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Will be notified every 1 hour.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		Calendar now = new GregorianCalendar();
		
		// With alerts disabled nothing is shown and no next alarm is scheduled.
		if(AppPreferences.getUserAlert()){
			// Count the pending items for this day
			int count = TransactionDao.countPendingOnDay(now);
			
			int hour = now.get(Calendar.HOUR_OF_DAY);
			// Before 8, after 20, or with nothing pending, the method returns without
			// rescheduling.
			if((hour < 8) || (hour > 20) || (count <= 0))
				return; // Do not schedule future alarms yet on this intent
	
			Boolean showNotification = false;
			// The interval
			AlertInterval selected = AppPreferences.getAlertInterval();
			// The 8 o'clock alarm always notifies; at other hours the hour must be a whole
			// multiple of the interval after 8.
			if((hour == 8) || (selected == AlertInterval.AlertIntervalOne)){
				// Deliver a notification
				showNotification = true;
			} else {
				switch(selected){
					case AlertIntervalTwo:
						// For example, with AlertIntervalThree hours 11, 14, 17 and 20 notify,
						// while 9 and 10 do not.
						showNotification = (((hour - 8) % 2) == 0);
					break;
					case AlertIntervalThree:
						showNotification = (((hour - 8) % 3) == 0);
					break;
					case AlertIntervalFour:
						showNotification = (((hour - 8) % 4) == 0);
					break;
					case AlertIntervalFive:
						showNotification = (((hour - 8) % 5) == 0);
					break;
					case AlertIntervalSix:
						showNotification = (((hour - 8) % 6) == 0);
					break;
					default:
					break;
				}
			}
			
			if(showNotification){		
				// Show a notification
				int NOTIFICATION_REF = 4567;
				// Tapping the notification opens SplashActivity and dismisses the notification.
				PendingIntent pIntent = PendingIntent.getActivity(context,
						0,
						new Intent(context,
								SplashActivity.class),
						0);
	
				String text = null;
				// The singular message is used only for exactly one item, since count is at least
				// 1 here.
				if(count > 1)
					text = String.format(context.getString(R.string.KEY_MSG_NOTIFICATION_PLURAL), ""+count);
				else
					text = String.format(context.getString(R.string.KEY_MSG_NOTIFICATION_SINGULAR), ""+count);
				
				Notification.Builder mBuilder = new Notification.Builder(context)
						.setContentTitle(
								context.getString(R.string.KEY_APP_TITLE))
						.setContentText(text)
						.setSmallIcon(R.drawable.icon_notification)
						.setContentIntent(pIntent).setAutoCancel(true)
						.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
	
				Notification notification = mBuilder.build();
	
				NotificationManager mNotificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// Clearing everything first leaves only this notification, which always uses the
				// fixed id 4567.
				mNotificationManager.cancelAll();
				mNotificationManager.notify(NOTIFICATION_REF, notification);
			}
			
			// Compute the date which is in one hour
			now.add(Calendar.HOUR, 1);
			// start of that hour
			now.set(Calendar.MINUTE, 0);
			// For example, an alarm handled at 14:00:05 schedules the next one for 15:00:00.
			now.set(Calendar.SECOND, 0);
			// Schedule an alarm to run next at that date
			AlarmScheduler.scheduleAlarm(now);
		}
	}
}
