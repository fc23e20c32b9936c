/*
 * Button listener on the terms screen that asks for agreement in a non-cancelable dialog. Agreeing
 * goes on to registration through TermsAcceptClickListener. Declining closes the terms screen
 * through TermsDeclineClickListener.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.view.View;

import com.zendavan.moneycare.R;

class TermsAgreementClickListener implements View.OnClickListener {
	final TermsActivity activity;

	TermsAgreementClickListener(TermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(this.activity).setTitle(R.string.KEY_APP_TITLE)
				.setMessage(R.string.KEY_MSG_SYNC_TERMS)
				.setPositiveButton(R.string.KEY_MSG_SYNC_TERMS_AGREEE, new TermsAcceptClickListener(this))
				.setNegativeButton(R.string.KEY_MSG_SYNC_TERMS_DENY, new TermsDeclineClickListener(this)).setCancelable(false)
				.setOnKeyListener(new TermsAgreementKeyListener(this)).show();
	}
}
