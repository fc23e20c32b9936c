/*
 * Switches the transaction screen to the expense-transfer type when its view is clicked.
 * TransactionActivity.setTransactionType decides what else that changes.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

import com.zendavan.moneycare.model.TransactionType;

class ExpenseTransferTypeClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	ExpenseTransferTypeClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.setTransactionType(TransactionType.TransactionTypeExpenseTransfer);
	}
}
