/*
 * Close button listener that finishes SyncUserLoginActivity, leaving the login screen without
 * sending any request.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class SyncLoginCloseClickListener implements View.OnClickListener {
	final SyncUserLoginActivity activity;

	SyncLoginCloseClickListener(SyncUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
