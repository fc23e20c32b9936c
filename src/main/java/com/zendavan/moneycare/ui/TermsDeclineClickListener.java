/*
 * Decline-button listener of the terms dialog; it closes TermsActivity without opening
 * registration.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class TermsDeclineClickListener implements DialogInterface.OnClickListener {
	final TermsAgreementClickListener owner;

	TermsDeclineClickListener(TermsAgreementClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.finish();
	}
}
