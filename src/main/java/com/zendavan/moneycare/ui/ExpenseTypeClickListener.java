/*
 * Sets the transaction screen's type to expense on click. TransactionActivity.setTransactionType
 * decides what else changes.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

import com.zendavan.moneycare.model.TransactionType;

class ExpenseTypeClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	ExpenseTypeClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.setTransactionType(TransactionType.TransactionTypeExpense);
	}
}
