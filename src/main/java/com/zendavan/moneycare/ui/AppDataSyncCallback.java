package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.CountedName;

class AppDataSyncCallback implements SelectionListener {
    final AppDataSyncYesListener owner;

    AppDataSyncCallback(AppDataSyncYesListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void onFailure(CountedName error) {
        // A failed backup is reported through the activity's processError.
        owner.owner.owner.processError(error);
    }

    @Override
    public void onSuccess() {
        // On success, listeners for "reloadData" are told to reload, and the last sync date is then
        // shown.
        Intent broadcastIntent = new Intent("reloadData");
        LocalBroadcastManager.getInstance(owner.owner.owner).sendBroadcast(broadcastIntent);

        owner.owner.owner.onSyncFinished();
    }
}
