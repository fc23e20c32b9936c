/*
 * Closes the forgot-password screen by finishing UserForgotPasswordActivity when the attached view
 * is clicked.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class CloseForgotPasswordClickListener implements View.OnClickListener {
	final UserForgotPasswordActivity activity;

	CloseForgotPasswordClickListener(UserForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
