package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

import com.zendavan.moneycare.database.CloudSync;

class ServerDataSyncYesListener implements DialogInterface.OnClickListener {
    final SyncOptionsDialogListener owner;

    ServerDataSyncYesListener(SyncOptionsDialogListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Progress is shown first. ServerDataSyncCallback receives both the success and the error
        // from restoreFromServerData.
        owner.owner.showProgress();

        CloudSync.restoreFromServerData(new ServerDataSyncCallback(this));
    }
}
