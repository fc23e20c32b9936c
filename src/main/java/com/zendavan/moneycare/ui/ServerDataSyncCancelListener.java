/*
 * No button of the server-data confirmation; it signs the user out of UserLoggedInActivity rather
 * than just closing the dialog.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class ServerDataSyncCancelListener implements DialogInterface.OnClickListener {
    final SyncOptionsDialogListener owner;

    ServerDataSyncCancelListener(SyncOptionsDialogListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.signOut();
    }
}
