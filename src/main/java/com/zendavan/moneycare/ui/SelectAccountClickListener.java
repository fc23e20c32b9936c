/*
 * Opens AccountSelectionActivity with the activity's destinyAccount passed as selectedAccount. The
 * choice returns to TransactionActivity under requestDestinyAccount, which is kept apart from the
 * origin-account request code.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

class SelectAccountClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	SelectAccountClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, AccountSelectionActivity.class);
		intent.putExtra("selectedAccount", this.activity.destinyAccount);
		this.activity.startActivityForResult(intent, TransactionActivity.requestDestinyAccount);
	}
}
