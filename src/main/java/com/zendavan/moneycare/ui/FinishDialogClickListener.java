/*
 * Dialog button listener that closes the settings activity, which it reaches through its
 * ResetAppOnlyClickListener owner's own owner.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
	final ResetAppOnlyClickListener owner;

	FinishDialogClickListener(ResetAppOnlyClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.owner.settingsActivity.finish();
	}
}
