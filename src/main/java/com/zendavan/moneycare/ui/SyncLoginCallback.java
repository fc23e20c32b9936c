/*
 * Network callback for the sync login request. It shows progress on start. On success it clears
 * the credential fields, hides the soft keyboard and replaces the login screen with
 * UserLoggedInActivity. On failure it picks a reaction by response code (a not-verified dialog,
 * the application's shared error handling, or a generic login error dialog) and then hides the
 * progress.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.networking.NetworkCallback;
import com.zendavan.networking.NetworkResult;
import com.zendavan.networking.ResponseError;

class SyncLoginCallback implements NetworkCallback {
	final SyncLoginClickListener owner;

	SyncLoginCallback(SyncLoginClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		this.owner.activity.showProgress();
	}

	@Override
	public void onSuccess(Object data, NetworkResult result) {
		// The credentials are cleared before leaving, so the fields do not keep the entered email
		// and password.
		this.owner.activity.emailField.setText("");
		this.owner.activity.passwordField.setText("");
		InputMethodManager inputMethodManager = (InputMethodManager) this.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is hidden before the screen switch.
		inputMethodManager.hideSoftInputFromWindow(this.owner.activity.emailField.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(this.owner.activity.passwordField.getWindowToken(), 0);
		this.owner.activity.hideProgress();
		Intent userLoggedInActivityIntent = new Intent(this.owner.activity, UserLoggedInActivity.class);
		this.owner.activity.startActivity(userLoggedInActivityIntent);
		// Finishing after starting UserLoggedInActivity takes the login screen off the back stack.
		this.owner.activity.finish();
	}

	@Override
	public void onFailure(ResponseError error) {
		// 405: account not verified yet; 402 is handed to the application
		if (error.getCode() == 405) {
			new AlertDialog.Builder(this.owner.activity).setTitle(R.string.KEY_APP_TITLE)
					.setMessage(this.owner.activity.getString(R.string.KEY_MSG_ACCOUNT_NOT_VERIFIED))
					.setPositiveButton(R.string.KEY_OK, new AccountNotVerifiedClickListener(this)).setCancelable(false)
					.setOnKeyListener(new AccountNotVerifiedKeyListener(this)).show();
		} else if (error.getCode() == 402) {
			MoneyCareApplication.getInstance().handleError(402, this.owner.activity);
		} else {
			new AlertDialog.Builder(this.owner.activity).setTitle(R.string.KEY_APP_TITLE)
					.setMessage(this.owner.activity.getString(R.string.KEY_MSG_ERROR_LOGIN))
					.setPositiveButton(R.string.KEY_OK, new LoginErrorClickListener(this)).setCancelable(false)
					.setOnKeyListener(new LoginErrorKeyListener(this)).show();
		}
		// This runs after every failure branch, including 402, so the progress is hidden even when
		// the application handles the error.
		this.owner.activity.hideProgress();
	}
}
