/*
 * Key listener for the non-cancelable alert shown after a reset succeeds. It returns false for
 * every key, so the dialog's own handling runs and Back leaves it open.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ResetAlertKeyListener implements DialogInterface.OnKeyListener {

	final ResetAppOnlyClickListener owner;
	
	ResetAlertKeyListener(ResetAppOnlyClickListener owner) {
		super();
		this.owner = owner;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
