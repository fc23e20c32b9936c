/*
 * Moves the home screen to a picked date. The shared CalendarUtil displayed month is set first,
 * and only then are the activity's transactions reloaded.
 */
package com.zendavan.moneycare.ui;

import com.zendavan.moneycare.listener.DateCallback;
import com.zendavan.moneycare.common.CalendarUtil;

import java.util.Calendar;

class HomeDateChangeListener implements DateCallback {
	final HomeActivity activity;

	HomeDateChangeListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Calendar selectedDate) {
		CalendarUtil.getInstance().setDisplayedMonth(selectedDate);
		this.activity.reloadTransactions();
	}
}
