package com.zendavan.moneycare.ui;

import android.view.View;

import com.zendavan.moneycare.database.AccountService;
import com.zendavan.moneycare.model.User;

class ResetPasswordClickListener implements View.OnClickListener {
	final UserForgotPasswordActivity activity;

	ResetPasswordClickListener(UserForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The recovery request is sent only when validateInputs passes; otherwise the click does
		// nothing.
		if (this.activity.validateInputs()) {
			AccountService service = new AccountService();
			User user = new User();
			user.setEmail(this.activity.email);
			service.recoverPassword(this.activity, user, new ForgotPasswordCallback(this));
		}
	}
}
