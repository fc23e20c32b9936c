/*
 * Key listener for the non-cancelable backup error alert. It returns false for every key, so the
 * dialog's own handling runs and Back does not close it.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

class BackupErrorKeyListener implements OnKeyListener {

	final SettingsBackupClickListener owner;
	
	BackupErrorKeyListener(SettingsBackupClickListener owner) {
		super();
		this.owner = owner;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
