/*
 * Button listener on the login screen that opens UserForgotPasswordActivity. Unlike the login
 * success path, it does not finish the login activity, so the user can come back to it.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
	final SyncUserLoginActivity activity;

	ForgotPasswordClickListener(SyncUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent userForgotPasswordActivityIntent = new Intent(this.activity, UserForgotPasswordActivity.class);
		this.activity.startActivity(userForgotPasswordActivityIntent);
	}
}
