/*
 * Closes the filter screen on click by finishing the activity. This listener never calls
 * submitReport.
 */
package com.zendavan.moneycare.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ReportFilterCloseClickListener implements OnClickListener {

	final ReportFilterActivity filterActivity;
	
	ReportFilterCloseClickListener(ReportFilterActivity filterActivity) {
		super();
		this.filterActivity = filterActivity;
	}

	public void onClick(View v) {
		this.filterActivity.finish();
	}
}
