package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Saving, including any validation, is handled by the activity's saveTransaction.
 */
class TransactionFirstActionClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	TransactionFirstActionClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.saveTransaction();
	}
}
