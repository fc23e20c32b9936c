/*
 * Switches the report screen to bar-chart mode. It shows the bar chart, hides the pie chart and
 * updates the three mode buttons to match.
 */
package com.zendavan.moneycare.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.zendavan.moneycare.R;

class ReportBarTypeClickListener implements OnClickListener {

	final ReportActivity reportActivity;
	
	ReportBarTypeClickListener(ReportActivity reportActivity) {
		super();
		this.reportActivity = reportActivity;
	}

	public void onClick(View v) {
		this.reportActivity.barChart.setVisibility(View.VISIBLE);
        this.reportActivity.pieChart.setVisibility(View.GONE);
        
        // The three button images work like a radio group: only the bar button gets its on
        // drawable, in the same way as the pie and text listeners.
        this.reportActivity.barChartButton.setImageResource(R.drawable.btn_report_type_bar_on);
        this.reportActivity.pieChartButton.setImageResource(R.drawable.btn_report_type_pie_off);
        this.reportActivity.listButton.setImageResource(R.drawable.btn_report_type_text_off);
	}
}
