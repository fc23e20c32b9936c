/*
 * Positive-button listener for the generic login error dialog; its body is empty, so the click
 * just dismisses the dialog.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class LoginErrorClickListener implements DialogInterface.OnClickListener {
	final SyncLoginCallback owner;

	LoginErrorClickListener(SyncLoginCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
