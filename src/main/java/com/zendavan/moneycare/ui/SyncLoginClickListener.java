package com.zendavan.moneycare.ui;

import android.view.View;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.database.AccountService;
import com.zendavan.moneycare.model.User;

class SyncLoginClickListener implements View.OnClickListener {
	final SyncUserLoginActivity activity;

	SyncLoginClickListener(SyncUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens unless validateInputs passes; the progress shown here is hidden by
		// SyncLoginCallback.
		if (this.activity.validateInputs()) {
			this.activity.showProgress();
			AccountService accountService = new AccountService();
			User user = new User();
			user.setEmail(this.activity.email);
			user.setPassword(this.activity.password);
			// Device info is sent along with the credentials as the user's device.
			user.setDevice(MoneyCareApplication.getInstance().getDeviceInfo());
			accountService.login(this.activity, user, new SyncLoginCallback(this));
		}
	}
}
