/*
 * Key listener attached to the logout dialog. It returns false for every key, so the dialog
 * processes keys normally.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LogoutKeyListener implements DialogInterface.OnKeyListener {
	final LogoutClickListener owner;

	LogoutKeyListener(LogoutClickListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

}
