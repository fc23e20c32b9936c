/*
 * Dialog button handler for the forgot-password screen whose onClick is empty, so pressing the
 * button runs no code of its own.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class ForgotPasswordDialogClickListener implements DialogInterface.OnClickListener {
	final UserForgotPasswordActivity activity;

	ForgotPasswordDialogClickListener(UserForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
