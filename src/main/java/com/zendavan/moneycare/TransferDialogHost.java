/*
 * Listener on the merge button that handleTransferResponse adds when a sync user is signed in. Its
 * click opens a second dialog that offers keeping the server's data, keeping the app's data, or
 * cancelling. The transfer's application, activity, parsed JSON and callback live in its
 * package-private fields, so the two restore listeners built with this host reach them through it.
 */
package com.zendavan.moneycare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zendavan.moneycare.listener.ExtendedSelectionListener;

import org.json.JSONObject;

/**
 * Offers the two ways to merge the transferred backup with the server copy. AppRestoreClickListener
 * and ServerRestoreClickListener reach application, activity, json and callback through it.
 */
class TransferDialogHost implements android.content.DialogInterface.OnClickListener {

    /**
     * All four values are kept as given and passed on unchanged.
     */
    TransferDialogHost(MoneyCareApplication application, Activity activity, JSONObject json, ExtendedSelectionListener callback) {
        this.application = application;
        this.activity = activity;
        this.json = json;
        this.callback = callback;
    }

    final MoneyCareApplication application;
    final Activity activity;
    final JSONObject json;
    final ExtendedSelectionListener callback;

    /**
     * The second dialog is not cancelable, so one of its three buttons must be chosen; Cancel
     * tells the callback through CallbackDismissClickListener, so the transfer never ends without
     * an answer to the caller.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new AlertDialog.Builder(activity))
                .setTitle(R.string.KEY_APP_TITLE)
                .setMessage(R.string.KEY_MSG_TRANSFER_OR_BACKUP_MERGE_OPTIONS)
                .setPositiveButton(R.string.KEY_MSG_TRANSFER_OR_BACKUP_MERGE_CHOOSE_SERVER, new ServerRestoreClickListener(this))
                .setNeutralButton(R.string.KEY_MSG_TRANSFER_OR_BACKUP_MERGE_CHOOSE_APP, new AppRestoreClickListener(this))
                .setNegativeButton(R.string.KEY_CANCEL, new CallbackDismissClickListener(application, callback))
                .setCancelable(false)
                .show();
    }
}
