/*
 * Key listener owned by LogoutClickListener that returns false for every key, leaving key handling
 * to the dialog itself.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LogoutCancelKeyListener implements DialogInterface.OnKeyListener {
	final LogoutClickListener owner;

	LogoutCancelKeyListener(LogoutClickListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

}
