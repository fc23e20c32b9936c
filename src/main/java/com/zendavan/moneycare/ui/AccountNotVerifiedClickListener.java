/*
 * Positive-button listener for the "account not verified" login dialog; its body is empty, so the
 * click only dismisses the dialog.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class AccountNotVerifiedClickListener implements DialogInterface.OnClickListener {
	final SyncLoginCallback owner;

	AccountNotVerifiedClickListener(SyncLoginCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
