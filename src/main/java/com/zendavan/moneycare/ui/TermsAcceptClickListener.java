/*
 * Agree-button listener of the terms dialog. It opens UserRegisterActivity and finishes
 * TermsActivity, so going back from registration does not return to the terms screen.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.content.Intent;

class TermsAcceptClickListener implements DialogInterface.OnClickListener {
	final TermsAgreementClickListener owner;

	TermsAcceptClickListener(TermsAgreementClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent userRegisterActivityIntent = new Intent(this.owner.activity, UserRegisterActivity.class);
		this.owner.activity.startActivity(userRegisterActivityIntent);
		this.owner.activity.finish();
	}
}
