/*
 * Opens CategorySelectionActivity for a result, passing the transaction's current category as
 * "selectedCategory". The choice comes back to TransactionActivity under the requestCategory code.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

class CategoryPickClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	CategoryPickClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, CategorySelectionActivity.class);
		intent.putExtra("selectedCategory", this.activity.transaction.getCategory());
		this.activity.startActivityForResult(intent, TransactionActivity.requestCategory);
	}
}
