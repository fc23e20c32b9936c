/*
 * Sign-in screen for sync. onCreate binds the email and password fields and wires the back,
 * sign-in and forgot-password buttons to listeners that receive this activity. validateInputs
 * reads both fields and stores the trimmed email and the SHA-1 hex of the trimmed password in this
 * object's email and password fields. Any problem is reported in a dialog. Those fields hold the
 * current input only after validateInputs has run.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.HashUtil;
import com.zendavan.moneycare.widget.TypefaceEditText;
import com.zendavan.moneycare.widget.TypefaceTextView;

public class SyncUserLoginActivity extends BaseActivity {

    TypefaceEditText
            emailField,
            passwordField;

    String email = "";
    String password = "";

    /**
     * Returns true only when every check passes. When it returns false, a dialog has already been
     * shown, so callers need not report anything.
     */
    final Boolean validateInputs() {
        Boolean isValid = true;
        this.email = emailField.getText().toString().trim();
        this.password = passwordField.getText().toString().trim();
        // A hashing failure leaves the password empty, so the required-password check reports it
        // instead of an exception escaping.
        try
        {
            // An empty password stays empty, so the required check below can refuse it.
            if (!this.password.isEmpty()) this.password = HashUtil.sha1Hex(this.password);
        } catch (Exception ex) { this.password = ""; }
        String title = "";
        // The do/while(false) runs once, and each break stops at the first failing check, so only
        // one message is shown. Checks run in this order: email required, email format, password
        // required. With both fields blank, only the email is reported.
        do {
            if ((this.email == null) || (email.isEmpty())) {
                isValid = false;
                title = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_EMAIL));
                break;
            }
            if (!isValidEmail(this.email)) {
                isValid = false;
                title = getString(R.string.KEY_MSG_INVALID_EMAIL);
                break;
            }
            if ((this.password == null) || (this.password.isEmpty())) {
                isValid = false;
                title = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_PASSWORD));
                break;
            }
        } while (false);

        if (!isValid) {
            // The dialog cannot be cancelled, so it closes only through OK. Its key listener
            // consumes the search key and lets every other key through.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.KEY_APP_TITLE)
                    .setMessage(title)
                    .setPositiveButton(R.string.KEY_OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setCancelable(false)
                    .setOnKeyListener(
                            new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    return keyCode == KeyEvent.KEYCODE_SEARCH;
                                }
                            }
                    )
                    .show();
        }
        return isValid;
    }

    /**
     * Empty or null input fails before the Patterns.EMAIL_ADDRESS match. The whole string must
     * match, so text with no '@' fails.
     */
    private boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syncuserlogin_activity);

        ((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(new SyncLoginCloseClickListener(this));
        // The fields must be bound here, before the sign-in listener can call validateInputs,
        // which reads them.
        this.emailField = (TypefaceEditText)findViewById(R.id.txtEmail);
        this.passwordField = (TypefaceEditText)findViewById(R.id.txtPassword);

        ((TypefaceTextView)findViewById(R.id.btnSignIn)).setOnClickListener(new SyncLoginClickListener(this));
        ((TypefaceTextView)findViewById(R.id.btnForgotPassword)).setOnClickListener(new ForgotPasswordClickListener(this));

    }
}
