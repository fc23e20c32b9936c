/*
 * Click listener for the form's save button that hands the click to
 * TransactionActivity.saveTransaction.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Saving, including any validation, is handled by the activity's saveTransaction.
 */
class TransactionSaveClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	TransactionSaveClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.saveTransaction();
	}
}
