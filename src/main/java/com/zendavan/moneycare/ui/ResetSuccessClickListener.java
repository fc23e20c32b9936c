/*
 * OK-button listener for the reset success dialog; it closes the settings activity, reached three
 * owner links up from this listener.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class ResetSuccessClickListener implements DialogInterface.OnClickListener {
	final ResetDataResultHandler owner;

	ResetSuccessClickListener(ResetDataResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.owner.owner.settingsActivity.finish();
	}
}
