/*
 * Click handler that moves the home screen forward one month through the activity's
 * moveToNextMonth.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class HomeOptionsListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeOptionsListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.moveToNextMonth();
	}
}
