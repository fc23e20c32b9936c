/*
 * Reacts to the password-recovery network request started by ResetPasswordClickListener. It shows
 * the activity's progress indicator on start and hides it after either outcome. Error code 412
 * gets its own explanatory dialog, and other errors go to the application's shared error handler.
 * Success clears the email field, hides the keyboard and shows a confirmation whose OK finishes
 * the screen.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.networking.NetworkCallback;
import com.zendavan.networking.NetworkResult;
import com.zendavan.networking.ResponseError;

class ForgotPasswordCallback implements NetworkCallback {
	final ResetPasswordClickListener owner;

	ForgotPasswordCallback(ResetPasswordClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		this.owner.activity.showProgress();
	}

	@Override
	public void onFailure(ResponseError error) {
		// This dialog's OK listener does nothing, so the user stays on the forgot-password screen
		// after reading the message.
		if (error.getCode() == 412) {
			new AlertDialog.Builder(this.owner.activity)
					.setTitle(R.string.KEY_APP_TITLE)
					.setMessage(this.owner.activity.getString(R.string.KEY_MSG_ACCOUNT_NOT_VERIFIED_RESEND))
					.setPositiveButton(R.string.KEY_OK, new ForgotPasswordErrorClickListener(this)).setCancelable(false)
					.setOnKeyListener(new ForgotPasswordErrorKeyListener(this)).show();
		} else {
			MoneyCareApplication.getInstance().handleError(error.getCode(), this.owner.activity);
		}
		this.owner.activity.hideProgress();
	}

	@Override
	public void onSuccess(Object data, NetworkResult result) {
		this.owner.activity.emailField.setText("");
		InputMethodManager imm = (InputMethodManager) this.owner.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The email field's window token tells the input method which window's soft keyboard to
		// close.
		imm.hideSoftInputFromWindow(this.owner.activity.emailField.getWindowToken(), 0);
		new AlertDialog.Builder(this.owner.activity).setTitle(R.string.KEY_APP_TITLE)
				.setMessage(this.owner.activity.getString(R.string.KEY_MSG_REMEMBER_SUCCESS_PASSWORD))
				.setPositiveButton(R.string.KEY_OK, new ForgotPasswordSuccessClickListener(this)).setCancelable(false)
				.setOnKeyListener(new ForgotPasswordSuccessKeyListener(this)).show();
		this.owner.activity.hideProgress();
	}
}
