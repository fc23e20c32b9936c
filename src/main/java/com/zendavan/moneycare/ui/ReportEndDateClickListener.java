/*
 * Opens the date input screen for the report's end date. It passes a localized title and the
 * filter's current end date as the starting value.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendavan.moneycare.R;

class ReportEndDateClickListener implements OnClickListener {

	final ReportFilterActivity filterActivity;
	
	ReportEndDateClickListener(ReportFilterActivity filterActivity) {
		super();
		this.filterActivity = filterActivity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.filterActivity, InputDateActivity.class);
        intent.putExtra("title", this.filterActivity.getString(R.string.KEY_END_DATE));
        intent.putExtra("date", this.filterActivity.endDate);
        // Android returns the request code with the result, which lets the filter screen tell this
        // picker apart from the others.
        this.filterActivity.startActivityForResult(intent, ReportFilterActivity.requestEndDate);
	}
}
