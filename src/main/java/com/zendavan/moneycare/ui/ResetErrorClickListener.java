/*
 * OK-button listener for the reset error dialog; its body is empty, so the click only dismisses
 * the dialog.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class ResetErrorClickListener implements DialogInterface.OnClickListener {
	final ResetDataResultHandler owner;

	ResetErrorClickListener(ResetDataResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
