/*
 * Key listener bound to UserForgotPasswordActivity that returns false for every key, leaving the
 * dialog to process each key event normally.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ForgotPasswordKeyListener implements DialogInterface.OnKeyListener {
	final UserForgotPasswordActivity activity;

	ForgotPasswordKeyListener(UserForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

}
