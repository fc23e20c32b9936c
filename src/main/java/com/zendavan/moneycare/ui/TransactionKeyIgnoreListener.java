/*
 * A second key listener for the transaction screen that consumes no key event, returning false for
 * all of them.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TransactionKeyIgnoreListener implements DialogInterface.OnKeyListener {
	final TransactionActivity activity;

	TransactionKeyIgnoreListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
