/*
 * Key listener on the app-data confirmation dialog; onKey returns false, so every key gets the
 * dialog's default handling.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SyncOptionsKeyListener implements DialogInterface.OnKeyListener {
    final SyncOptionsDialogListener owner;

    SyncOptionsKeyListener(SyncOptionsDialogListener pOwner) {
        owner = pOwner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
