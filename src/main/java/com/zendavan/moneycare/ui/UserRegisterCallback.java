/*
 * Receives the outcome of a registration request sent by UserRegisterSubmitListener and updates
 * UserRegisterActivity. onStart shows progress. onSuccess clears the form, hides the keyboard and
 * shows a success dialog whose OK closes the activity; onFailure shows a separate dialog for code
 * 300 and hands any other code to the application's handleError. Both outcome paths end by hiding
 * progress.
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

class UserRegisterCallback implements NetworkCallback {
    final UserRegisterSubmitListener owner;

    UserRegisterCallback(UserRegisterSubmitListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void onStart() {
        owner.owner.showProgress();
    }

    @Override
    public void onSuccess(Object responseObject, NetworkResult operation) {
        owner.owner.emailField.setText("");
        owner.owner.passwordField.setText("");
        owner.owner.confirmPasswordField.setText("");

        // hideSoftInputFromWindow runs with each field's window token, so the keyboard closes
        // whichever of the three fields had focus.
        InputMethodManager imm = (InputMethodManager) owner.owner.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(owner.owner.emailField.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(owner.owner.passwordField.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(owner.owner.confirmPasswordField.getWindowToken(), 0);

        new AlertDialog.Builder(owner.owner).setTitle(R.string.KEY_APP_TITLE)
                .setMessage(owner.owner.getString(R.string.KEY_MSG_SUCCESS_USER_ACCOUNT_CREATE))
                .setPositiveButton(R.string.KEY_OK, new UserRegisterSuccessOkListener(this)).setCancelable(false)
                .setOnKeyListener(new UserRegisterSuccessKeyListener(this))
                .show();

        // show() does not wait for the user, so progress is hidden while the success dialog is
        // already on screen.
        owner.owner.hideProgress();
    }

    @Override
    public void onFailure(ResponseError error) {
        // Code 300 gets the email-exists dialog, whose OK only closes it and keeps the form; every
        // other code goes to handleError with this activity.
        if (error.getCode() == 300) {
            new AlertDialog.Builder(owner.owner).setTitle(R.string.KEY_APP_TITLE)
                    .setMessage(owner.owner.getString(R.string.KEY_MSG_EMAIL_ALREADY_USER_ACCOUNT_CREATE))
                    .setPositiveButton(R.string.KEY_OK,
                            new UserRegisterExistsOkListener(this))
                    .setCancelable(false).setOnKeyListener(new UserRegisterExistsKeyListener(this)).show();
        } else {
            MoneyCareApplication.getInstance().handleError(error.getCode(), owner.owner);
        }

        owner.owner.hideProgress();
    }
}
