/*
 * Closes the logged-in user screen by finishing UserLoggedInActivity when the view is clicked.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class LoggedInCloseClickListener implements View.OnClickListener {
	final UserLoggedInActivity activity;

	LoggedInCloseClickListener(UserLoggedInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
