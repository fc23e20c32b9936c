/*
 * Dialog key listener tied to SettingsResetClickListener; because onKey always returns false, no
 * key is consumed and the dialog handles keys as usual.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SettingsKeyIgnoreListener implements DialogInterface.OnKeyListener {
	final SettingsResetClickListener owner;

	SettingsKeyIgnoreListener(SettingsResetClickListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
