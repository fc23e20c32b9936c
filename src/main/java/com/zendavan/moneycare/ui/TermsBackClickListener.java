/*
 * Back button listener that finishes TermsActivity without showing the agreement dialog.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class TermsBackClickListener implements View.OnClickListener {
	final TermsActivity activity;

	TermsBackClickListener(TermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
