/*
 * Opens the date input screen for the report's start date. It passes a localized title and the
 * filter's current start date as the starting value.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendavan.moneycare.R;

class ReportStartDateClickListener implements OnClickListener {

	final ReportFilterActivity filterActivity;
	
	ReportStartDateClickListener(ReportFilterActivity filterActivity) {
		super();
		this.filterActivity = filterActivity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.filterActivity, InputDateActivity.class);
    	intent.putExtra("title", this.filterActivity.getString(R.string.KEY_START_DATE));
        intent.putExtra("date", this.filterActivity.startDate);
        // Android returns the request code with the result, which lets the filter screen tell this
        // start-date pick apart from its other pickers.
        this.filterActivity.startActivityForResult(intent, ReportFilterActivity.requestStartDate);
	}
}
