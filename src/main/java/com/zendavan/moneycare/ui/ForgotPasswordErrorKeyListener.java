/*
 * Key listener for the recovery error dialog that returns false for every key, so no key event is
 * consumed here.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ForgotPasswordErrorKeyListener implements DialogInterface.OnKeyListener {
	final ForgotPasswordCallback owner;

	ForgotPasswordErrorKeyListener(ForgotPasswordCallback owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

}
