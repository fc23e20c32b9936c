/*
 * Key listener set on the server-data confirmation dialog built in SyncOptionsDialogListener;
 * onKey returns false, so every key gets default handling.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AppDataSyncKeyListener implements DialogInterface.OnKeyListener {
    final SyncOptionsDialogListener owner;

    AppDataSyncKeyListener(SyncOptionsDialogListener pOwner) {
        owner = pOwner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
