/*
 * Sends the apply button's click to the filter activity's submitReport. The listener keeps no
 * filter state of its own.
 */
package com.zendavan.moneycare.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ReportFilterApplyClickListener implements OnClickListener {

	final ReportFilterActivity filterActivity;
	
	ReportFilterApplyClickListener(ReportFilterActivity filterActivity) {
		super();
		this.filterActivity = filterActivity;
	}

	public void onClick(View v) {
		this.filterActivity.submitReport();
	}
}
