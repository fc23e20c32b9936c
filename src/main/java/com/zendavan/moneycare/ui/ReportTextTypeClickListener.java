/*
 * Switches the report screen to text mode. It hides both the bar chart and the pie chart and marks
 * only the text button as on.
 */
package com.zendavan.moneycare.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.zendavan.moneycare.R;

class ReportTextTypeClickListener implements OnClickListener {

	final ReportActivity reportActivity;
	
	ReportTextTypeClickListener(ReportActivity reportActivity) {
		super();
		this.reportActivity = reportActivity;
	}

	public void onClick(View v) {
		this.reportActivity.barChart.setVisibility(View.GONE);
        this.reportActivity.pieChart.setVisibility(View.GONE);
        
        // Only the text button gets its on drawable, which keeps exactly one mode marked, as the
        // bar and pie listeners also do.
        this.reportActivity.barChartButton.setImageResource(R.drawable.btn_report_type_bar_off);
        this.reportActivity.pieChartButton.setImageResource(R.drawable.btn_report_type_pie_off);
        this.reportActivity.listButton.setImageResource(R.drawable.btn_report_type_text_on);
	}
}
