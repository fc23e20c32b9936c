/*
 * Asks the user to confirm logging out with a Yes/No dialog before anything else happens.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.view.View;

import com.zendavan.moneycare.R;

class LogoutClickListener implements View.OnClickListener {
	final UserLoggedInActivity activity;

	LogoutClickListener(UserLoggedInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Yes runs ConfirmDismissListener. No has a null listener, so it only dismisses the
		// dialog. setCancelable(false) keeps the back key and outside touches from cancelling it.
		new AlertDialog.Builder(this.activity).setTitle(R.string.KEY_APP_TITLE)
				.setMessage(R.string.KEY_MSG_LOGOUT).setPositiveButton(R.string.KEY_YES, new ConfirmDismissListener(this))
				.setNegativeButton(R.string.KEY_NO, null).setCancelable(false).setOnKeyListener(new LogoutCancelKeyListener(this))
				.setCancelable(false).setOnKeyListener(new LogoutKeyListener(this)).show();
	}
}
