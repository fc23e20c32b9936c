/*
 * Opens AccountSelectionActivity for a result with the transaction's origin account passed as
 * "selectedAccount". The pick comes back under requestAccount, a different code from the one the
 * target account picker uses.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

class SourceAccountPickClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	SourceAccountPickClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, AccountSelectionActivity.class);
		intent.putExtra("selectedAccount", this.activity.originAccount);
		this.activity.startActivityForResult(intent, TransactionActivity.requestAccount);
	}
}
