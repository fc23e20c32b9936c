/*
 * Flips the transaction status by passing the inverse of the status button's selected state to
 * setStatus. For example, a selected button becomes unselected.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class TransactionToggleClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	TransactionToggleClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.setStatus(!this.activity.statusButton.isSelected());
	}
}
