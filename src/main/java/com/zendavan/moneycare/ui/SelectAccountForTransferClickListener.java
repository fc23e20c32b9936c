/*
 * Opens AccountSelectionActivity with the activity's originAccount passed as selectedAccount. The
 * choice returns under requestAccount, so the origin and destination picks arrive under different
 * request codes.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

class SelectAccountForTransferClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	SelectAccountForTransferClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, AccountSelectionActivity.class);
		intent.putExtra("selectedAccount", this.activity.originAccount);
		this.activity.startActivityForResult(intent, TransactionActivity.requestAccount);
	}
}
