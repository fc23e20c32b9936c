/*
 * Click handler that steps the home screen back one month by calling the activity's
 * moveToPreviousMonth.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class HomeNavigateListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeNavigateListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.moveToPreviousMonth();
	}
	
}
