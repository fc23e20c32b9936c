/*
 * Key listener for TransactionActivity dialogs that returns false for every key, so key events are
 * left unconsumed.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SuppressKeyListener implements DialogInterface.OnKeyListener {
	final TransactionActivity activity;

	SuppressKeyListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
