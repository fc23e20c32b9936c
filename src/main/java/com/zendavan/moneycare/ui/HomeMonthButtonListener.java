package com.zendavan.moneycare.ui;

import android.view.View;

class HomeMonthButtonListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeMonthButtonListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each tap calls toggleExpanded on the month selection fragment.
		this.activity.monthSelectionFragment.toggleExpanded();
	}
}
