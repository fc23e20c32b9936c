/*
 * Neutral button of the merge dialog: shows progress, then calls CloudSync.restoreData with the
 * app merge option; MergeAppCallback broadcasts "reloadData" on success or passes the error to
 * processError.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

import com.zendavan.moneycare.model.RestoreMergeOption;
import com.zendavan.moneycare.database.CloudSync;

class MergeAppClickListener implements DialogInterface.OnClickListener {
    final SyncOptionsDialogListener owner;

    MergeAppClickListener(SyncOptionsDialogListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.showProgress();

        CloudSync.restoreData(RestoreMergeOption.RestoreMergeOptionApp, new MergeAppCallback(this));
    }
}
