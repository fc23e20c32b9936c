/*
 * Key listener for the recovery success dialog; returning false for every key passes each key on
 * to the dialog's own handling.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ForgotPasswordSuccessKeyListener implements DialogInterface.OnKeyListener {
	final ForgotPasswordCallback owner;

	ForgotPasswordSuccessKeyListener(ForgotPasswordCallback owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

}
