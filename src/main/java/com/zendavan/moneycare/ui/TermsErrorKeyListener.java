/*
 * Key listener for the terms load error dialog; it returns false, so it consumes no key event.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TermsErrorKeyListener implements DialogInterface.OnKeyListener {
	final TermsWebViewClient owner;

	TermsErrorKeyListener(TermsWebViewClient owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
