/*
 * Opens the tapped transaction in TransactionActivity, passing it in the "transaction" extra.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.model.GroupBy;
import com.zendavan.moneycare.model.Transaction;

class HomeTransactionItemClickListener implements AdapterView.OnItemClickListener {
	final HomeActivity activity;
	
	HomeTransactionItemClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Transaction selectedTransaction;
		
		// Positions are shifted by one because of the list header
		if (AppPreferences.getGroupBy() != GroupBy.GroupByNone) {
			// The source list matches what the list shows. Grouped items are used when a grouping
			// is set, the filtered list when one exists, and otherwise all transactions. For
			// example, tapping position 3 with no grouping and no filter opens allTransactions
			// index 2.
			selectedTransaction = (Transaction) this.activity.groups.getItems().get(position - 1);
		} else if (this.activity.filteredTransactions != null) {
			selectedTransaction = (Transaction) this.activity.filteredTransactions.get(position - 1);
		} else {
			selectedTransaction = (Transaction) this.activity.allTransactions.get(position - 1);
		}
		
		Intent intent = new Intent(this.activity, TransactionActivity.class);
		intent.putExtra("transaction", selectedTransaction);
		this.activity.startActivity(intent);
	}
	
}
