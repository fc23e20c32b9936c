/*
 * Dialog key listener tied to UserLoggedInActivity; onKey returns false for every key, so each key
 * gets the dialog's default handling.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UserLoggedInKeyListener implements DialogInterface.OnKeyListener {
    final UserLoggedInActivity owner;

    UserLoggedInKeyListener(UserLoggedInActivity pOwner) {
        owner = pOwner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
