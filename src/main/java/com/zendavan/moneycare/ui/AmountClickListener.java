/*
 * Opens the numeric input screen for the transaction's amount. The entered number comes back to
 * TransactionActivity under requestNumber.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

import com.zendavan.moneycare.R;

class AmountClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	AmountClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, InputNumberActivity.class);
		intent.putExtra("title", this.activity.getString(R.string.KEY_AMOUNT));
		// The current amount is sent only when one is set, so a transaction without an amount
		// opens the input with no preset number.
		if (this.activity.transaction.getAmount() != null) {
			intent.putExtra("number", this.activity.transaction.getAmount());
		}
		this.activity.startActivityForResult(intent, TransactionActivity.requestNumber);
	}
}
