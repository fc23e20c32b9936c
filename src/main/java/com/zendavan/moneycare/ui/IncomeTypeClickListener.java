/*
 * Sets the transaction screen's type to income when clicked.
 * TransactionActivity.setTransactionType handles the resulting screen changes.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

import com.zendavan.moneycare.model.TransactionType;

class IncomeTypeClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	IncomeTypeClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.setTransactionType(TransactionType.TransactionTypeIncome);
	}
}
