/*
 * Dialog key listener tied to UserRegisterActivity; onKey returns false for every key, so each key
 * gets the dialog's default handling.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UserRegisterKeyListener implements DialogInterface.OnKeyListener {
    final UserRegisterActivity owner;

    UserRegisterKeyListener(UserRegisterActivity pOwner) {
        owner = pOwner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
