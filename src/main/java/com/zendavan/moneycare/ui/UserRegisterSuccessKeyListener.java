/*
 * Key listener on the registration-success dialog opened by UserRegisterCallback; onKey returns
 * false, so every key gets default handling.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UserRegisterSuccessKeyListener implements DialogInterface.OnKeyListener {
    final UserRegisterCallback owner;

    UserRegisterSuccessKeyListener(UserRegisterCallback pOwner) {
        owner = pOwner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
