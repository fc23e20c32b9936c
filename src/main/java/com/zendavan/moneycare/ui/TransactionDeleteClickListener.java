/*
 * Click listener for the form's delete button that hands the click to
 * TransactionActivity.confirmDelete.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Asks for confirmation through confirmDelete instead of deleting right away.
 */
class TransactionDeleteClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	TransactionDeleteClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.confirmDelete();
	}
}
