/*
 * OK handler for the recovery success dialog. It reaches the activity through the callback and its
 * click listener, then finishes that activity.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class ForgotPasswordSuccessClickListener implements DialogInterface.OnClickListener {
	final ForgotPasswordCallback owner;

	ForgotPasswordSuccessClickListener(ForgotPasswordCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.owner.activity.finish();
	}

}
