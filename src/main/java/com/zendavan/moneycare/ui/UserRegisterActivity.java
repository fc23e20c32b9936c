/*
 * Account-creation screen for sync. onCreate binds the email, password and confirm fields and
 * wires the back and create buttons to listeners that receive this activity. validateInputs stores
 * the trimmed email and the SHA-1 hex of the trimmed password in this object's fields and checks
 * the input in a fixed order. On the first failure it shows a dialog that can only be closed with
 * OK, and returns false.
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

public class UserRegisterActivity extends BaseActivity {

    TypefaceEditText
            emailField,
            passwordField,
            confirmPasswordField;

    String email = "";
    String password = "";

    /**
     * Must run before email or password are read, since they hold the current input only after
     * this call.
     */
    final Boolean validateInputs() {
        Boolean isValid = true;
        this.email = emailField.getText().toString().trim();
        this.password = passwordField.getText().toString().trim();
        // A hashing failure empties the password, so it is reported as required rather than
        // throwing.
        try
        {
            // An empty password stays empty, so the required check below can refuse it.
            if (!this.password.isEmpty()) this.password = HashUtil.sha1Hex(this.password);
        } catch (Exception ex) { this.password = ""; }

        // The confirmation is hashed the same way, so the two inputs can be compared as digests.
        // Blank stays blank so the required check catches it.
        String confirmPassword = confirmPasswordField.getText().toString().trim();
        try
        {
            if (!confirmPassword.isEmpty()) confirmPassword = HashUtil.sha1Hex(confirmPassword);
        } catch (Exception ex) { confirmPassword = ""; }

        String title = "";
        // Checks stop at the first failure, in this order: email required, email format, password
        // required, confirmation required, match. If both password fields are blank, only the
        // password-required message appears.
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

            if (confirmPassword.isEmpty()) {
                isValid = false;
                title = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_CONFIRM_PASSWORD));
                break;
            }

            // Both values are hex digests of trimmed input, so "secret" and " secret " match after
            // trimming, while differing passwords yield different digests. The comparison ignores
            // the case of the hex letters.
            if (!confirmPassword.equalsIgnoreCase(this.password)) {
                isValid = false;
                title = getString(R.string.KEY_MSG_PASSWORD_NO_MATCH);
                break;
            }
        } while (false);

        if (!isValid) {
            // Not cancelable, so only OK closes it. The search key is consumed and other keys pass
            // through.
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

    public boolean isValidEmail(CharSequence target) {
        // Empty or null input fails first, and Patterns.EMAIL_ADDRESS must match the whole string.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userregister_activity);

        ((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(new UserRegisterCloseListener(this));
        this.emailField = (TypefaceEditText)findViewById(R.id.txtEmail);
        this.passwordField = (TypefaceEditText)findViewById(R.id.txtPassword);
        // All three fields must be bound before the create listener can call validateInputs.
        this.confirmPasswordField = (TypefaceEditText)findViewById(R.id.txtConfirmPassword);

        ((TypefaceTextView)findViewById(R.id.btnCreateAccount)).setOnClickListener(new UserRegisterSubmitListener(this));
    }


}
