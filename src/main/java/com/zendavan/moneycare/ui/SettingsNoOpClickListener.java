/*
 * Dialog button listener owned by SettingsResetClickListener; its empty body means pressing the
 * button only dismisses the dialog.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class SettingsNoOpClickListener implements DialogInterface.OnClickListener {
	final SettingsResetClickListener owner;

	SettingsNoOpClickListener(SettingsResetClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
