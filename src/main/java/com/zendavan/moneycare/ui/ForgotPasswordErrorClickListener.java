/*
 * OK handler for the recovery error dialog; its empty onClick leaves the forgot-password screen
 * open after the dialog.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class ForgotPasswordErrorClickListener implements DialogInterface.OnClickListener {
	final ForgotPasswordCallback owner;

	ForgotPasswordErrorClickListener(ForgotPasswordCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
