package com.zendavan.moneycare;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Runs from the success dialog's OK button, so the reload broadcast and callback.onSuccess wait
 * until the user acknowledges the import.
 */
class ImportBackupReloadListener implements DialogInterface.OnClickListener {

    final ImportBackupClickListener source;

    ImportBackupReloadListener(ImportBackupClickListener source) {
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Broadcast an event now that we changed data
        Intent reloadData = new Intent("reloadData");
        LocalBroadcastManager.getInstance(MoneyCareApplication.appContext).sendBroadcast(reloadData);
        // Call parent callback
        source.callback.onSuccess();
    }
}
