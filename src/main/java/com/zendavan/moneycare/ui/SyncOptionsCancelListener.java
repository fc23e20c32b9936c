/*
 * No button of the app-data confirmation; it signs the user out, as the other sync-option refusals
 * do.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class SyncOptionsCancelListener implements DialogInterface.OnClickListener {
    final SyncOptionsDialogListener owner;

    SyncOptionsCancelListener(SyncOptionsDialogListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.signOut();
    }
}
