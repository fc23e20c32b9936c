/*
 * Opens the selection screen with the filter activity's report types and preselects the current
 * type when one exists. The user's choice comes back to the filter activity under requestType.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendavan.moneycare.R;

class ReportFilterTypeClickListener implements OnClickListener {

	final ReportFilterActivity filterActivity;
	
	ReportFilterTypeClickListener(ReportFilterActivity filterActivity) {
		super();
		this.filterActivity = filterActivity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.filterActivity, InputSelectionActivity.class);
        intent.putExtra("values", this.filterActivity.reportTypes);
        // If no type is chosen yet, the selectedValue extra is left out entirely. Otherwise the
        // type's number is sent as a decimal string.
        if (this.filterActivity.selectedType != null)
        	intent.putExtra("selectedValue", String.valueOf(this.filterActivity.selectedType.getValue()));
        intent.putExtra("title", this.filterActivity.getString(R.string.KEY_TYPE));
        this.filterActivity.startActivityForResult(intent, ReportFilterActivity.requestType);
	}
}
