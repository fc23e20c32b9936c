/*
 * Opens InputDateActivity for a result to pick the export end date, passing the localized end-date
 * title and the activity's current endDate. The result comes back under requestEndDate.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

import com.zendavan.moneycare.R;

class EndDatePickClickListener implements View.OnClickListener {
	final SettingsExportActivity activity;

	EndDatePickClickListener(SettingsExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, InputDateActivity.class);
		intent.putExtra("title", this.activity.getString(R.string.KEY_END_DATE));
		intent.putExtra("date", this.activity.endDate);
		this.activity.startActivityForResult(intent, SettingsExportActivity.requestEndDate);
	}
}
