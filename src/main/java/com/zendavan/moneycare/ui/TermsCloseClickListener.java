/*
 * Close button listener that finishes TermsActivity, doing the same as the back button listener.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class TermsCloseClickListener implements View.OnClickListener {
	final TermsActivity activity;

	TermsCloseClickListener(TermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
