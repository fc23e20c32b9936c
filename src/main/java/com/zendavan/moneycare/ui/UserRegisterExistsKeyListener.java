/*
 * Key listener on the email-exists dialog opened by UserRegisterCallback; onKey returns false, so
 * keys get the dialog's default handling.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UserRegisterExistsKeyListener implements DialogInterface.OnKeyListener {
    final UserRegisterCallback owner;

    UserRegisterExistsKeyListener(UserRegisterCallback pOwner) {
        owner = pOwner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
