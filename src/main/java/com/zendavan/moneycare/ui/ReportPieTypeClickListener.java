/*
 * Switches the report screen to pie-chart mode. It hides the bar chart, shows the pie chart and
 * updates the three mode buttons to match.
 */
package com.zendavan.moneycare.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.zendavan.moneycare.R;

class ReportPieTypeClickListener implements OnClickListener {

	final ReportActivity reportActivity;
	
	ReportPieTypeClickListener(ReportActivity reportActivity) {
		super();
		this.reportActivity = reportActivity;
	}

	public void onClick(View v) {
		this.reportActivity.barChart.setVisibility(View.GONE);
        this.reportActivity.pieChart.setVisibility(View.VISIBLE);
        
        // Only the pie button gets its on drawable, which keeps exactly one mode marked, as the
        // bar and text listeners also do.
        this.reportActivity.barChartButton.setImageResource(R.drawable.btn_report_type_bar_off);
        this.reportActivity.pieChartButton.setImageResource(R.drawable.btn_report_type_pie_on);
        this.reportActivity.listButton.setImageResource(R.drawable.btn_report_type_text_off);
	}
}
