/*
 * Opens InputDateActivity for a result to choose the export start date, passing the localized
 * start-date title and the current startDate. The requestStartDate code keeps this result apart
 * from the end-date picker, which opens the same activity.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

import com.zendavan.moneycare.R;

class StartDatePickClickListener implements View.OnClickListener {
	final SettingsExportActivity activity;

	StartDatePickClickListener(SettingsExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, InputDateActivity.class);
		intent.putExtra("title", this.activity.getString(R.string.KEY_START_DATE));
		intent.putExtra("date", this.activity.startDate);
		this.activity.startActivityForResult(intent, SettingsExportActivity.requestStartDate);
	}
}
