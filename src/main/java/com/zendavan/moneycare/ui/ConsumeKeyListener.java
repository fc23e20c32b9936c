/*
 * Key listener for TransactionActivity dialogs that returns false for every key, leaving each key
 * event to the dialog's normal handling.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ConsumeKeyListener implements DialogInterface.OnKeyListener {
	final TransactionActivity activity;

	ConsumeKeyListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
