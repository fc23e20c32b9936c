/*
 * Key listener for TransactionActivity dialogs; returning false for every key leaves all key
 * events unconsumed.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissKeyListener implements DialogInterface.OnKeyListener {
	final TransactionActivity activity;

	DismissKeyListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
