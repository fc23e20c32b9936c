/*
 * Dialog key listener for the account screen that returns false for every key, so the dialog's
 * default key handling still runs.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AccountKeyIgnoreListener implements DialogInterface.OnKeyListener {
	final AccountActivity activity;

	AccountKeyIgnoreListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
