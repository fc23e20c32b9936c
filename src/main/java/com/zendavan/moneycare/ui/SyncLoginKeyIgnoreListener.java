/*
 * Key listener for dialogs on the sync login screen; returning false means no key is consumed and
 * default dialog handling continues.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SyncLoginKeyIgnoreListener implements DialogInterface.OnKeyListener {
	final SyncUserLoginActivity activity;

	SyncLoginKeyIgnoreListener(SyncUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
