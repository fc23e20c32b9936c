/*
 * Close button listener that finishes TransactionActivity without setting a result.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class TransactionCloseClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	TransactionCloseClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
