/*
 * Opens AccountSelectionActivity for a result with the destination account passed as
 * "selectedAccount". The separate requestDestinyAccount code lets TransactionActivity tell this
 * pick from the source account pick.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

class TargetAccountPickClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	TargetAccountPickClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, AccountSelectionActivity.class);
		intent.putExtra("selectedAccount", this.activity.destinyAccount);
		this.activity.startActivityForResult(intent, TransactionActivity.requestDestinyAccount);
	}
}
