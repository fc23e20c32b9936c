/*
 * Password-reset request screen. onCreate binds the email field and wires the back and send
 * buttons to listeners that receive this activity. validateInputs stores the trimmed email in this
 * object's email field and returns whether it can be used. On failure it has already shown one
 * message in a dialog that can only be closed with OK.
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
import com.zendavan.moneycare.widget.TypefaceEditText;
import com.zendavan.moneycare.widget.TypefaceTextView;

public class UserForgotPasswordActivity extends BaseActivity {

    TypefaceEditText
            emailField;

    String email = "";

    /**
     * Must run before email is read, since the field holds the current input only after this call.
     */
    final Boolean validateInputs() {
        Boolean isValid = true;
        this.email = emailField.getText().toString().trim();

        String title = "";

        // The single-pass do/while stops at the first failure. A blank entry reports "required",
        // and a non-blank entry that is not a valid address reports the invalid-email message
        // instead.
        do {
            if (this.email.isEmpty()) {
                isValid = false;
                title = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_EMAIL));
                break;
            }

            if (!isValidEmail(this.email)) {
                isValid = false;
                title = getString(R.string.KEY_MSG_INVALID_EMAIL);
                break;
            }
        } while (false);

        if (!isValid) {
            // Not cancelable, so only OK closes it. The key listener swallows the search key and
            // passes all others on.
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
     * Empty or null input is rejected before the Patterns.EMAIL_ADDRESS match, and the whole
     * string must match.
     */
    public boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userforgotpassword_activity);

        ((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(new CloseForgotPasswordClickListener(this));
        // Bound before the send listener can trigger validateInputs, which reads this field.
        this.emailField = (TypefaceEditText)findViewById(R.id.txtEmail);

        ((TypefaceTextView)findViewById(R.id.btnSend)).setOnClickListener(new ResetPasswordClickListener(this));

    }
}
