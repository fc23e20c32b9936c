/*
 * Yes handler of the app-data confirmation: shows the activity's progress, then starts
 * CloudSync.backupToServer, whose outcome AppDataSyncCallback reports back to
 * UserLoggedInActivity.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

import com.zendavan.moneycare.database.CloudSync;

class AppDataSyncYesListener implements DialogInterface.OnClickListener {
    final SyncOptionsDialogListener owner;

    AppDataSyncYesListener(SyncOptionsDialogListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.showProgress();

        CloudSync.backupToServer(new AppDataSyncCallback(this));
    }
}
