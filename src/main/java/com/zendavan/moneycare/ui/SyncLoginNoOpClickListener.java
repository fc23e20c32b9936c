/*
 * Dialog button listener for the sync login screen; its empty body makes the button only dismiss
 * its dialog.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class SyncLoginNoOpClickListener implements DialogInterface.OnClickListener {
	final SyncUserLoginActivity activity;

	SyncLoginNoOpClickListener(SyncUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
