/*
 * Key listener for the "account not verified" dialog shown by SyncLoginCallback; returning false
 * leaves every key to the dialog's default handling.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AccountNotVerifiedKeyListener implements DialogInterface.OnKeyListener {
	final SyncLoginCallback owner;

	AccountNotVerifiedKeyListener(SyncLoginCallback owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
