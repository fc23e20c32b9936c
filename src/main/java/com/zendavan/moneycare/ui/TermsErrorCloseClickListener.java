/*
 * OK-button listener of the terms load error dialog; it closes TermsActivity, whose terms page
 * failed to load.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class TermsErrorCloseClickListener implements DialogInterface.OnClickListener {
	final TermsWebViewClient owner;

	TermsErrorCloseClickListener(TermsWebViewClient owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.finish();
	}
}
