/*
 * Drills a report down one level. A click on a row of a top-level expense or income category
 * report queries totals for that row's category over the same date range, then opens them in a new
 * report screen. The new screen carries a level extra, which blocks any further drilling.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zendavan.moneycare.database.ReportQueries;
import com.zendavan.moneycare.model.ReportRow;
import com.zendavan.moneycare.model.ReportType;
import com.zendavan.moneycare.model.TransactionType;

import java.util.ArrayList;

class ReportCategoryItemClickListener implements OnItemClickListener {

	final ReportActivity reportActivity;
	
	ReportCategoryItemClickListener(ReportActivity reportActivity) {
		super();
		this.reportActivity = reportActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only category reports on the first level can be drilled down
		if (!reportActivity.getIntent().hasExtra("level") &&
				(this.reportActivity.reportType == ReportType.ReportTypeExpensesByCategory || this.reportActivity.reportType == ReportType.ReportTypeIncomeByCategory) ) {
			// The row is looked up by list position, so reportData must be in the same order as
			// the displayed rows.
			ReportRow reportRow = (ReportRow) this.reportActivity.reportData.get(position);
			ArrayList<ReportRow> data;
			if (this.reportActivity.reportType == ReportType.ReportTypeExpensesByCategory) 
				data = ReportQueries.getTotalsByCategory(this.reportActivity.startDate, this.reportActivity.endDate, 
						TransactionType.TransactionTypeExpense, reportRow.getName());
			else
				data = ReportQueries.getTotalsByCategory(this.reportActivity.startDate, this.reportActivity.endDate, 
						TransactionType.TransactionTypeIncome, reportRow.getName());
			
			// A null or empty result opens nothing, so a click on a category with no matching
			// totals is ignored.
			if (data != null && data.size() > 0) {
				Intent intent = new Intent(this.reportActivity, ReportActivity.class);
		    	intent.putExtra("title", this.reportActivity.getIntent().getExtras().getString("title"));
		    	intent.putExtra("data", data);
		    	intent.putExtra("reportType", this.reportActivity.reportType);
		    	// With level set to 2, the new screen fails the hasExtra check above, so its rows
		    	// cannot be drilled again.
		    	intent.putExtra("level", 2);
		    	this.reportActivity.startActivity(intent);
			} 
		}
	}
}
