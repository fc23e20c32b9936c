/*
 * Shows a confirmation dialog that cannot be cancelled before a backup transfer. Yes passes this
 * object to TransferConfirmClickListener, which uses its fields to restore json, push it to the
 * server and report to callback. Releasing back calls callback.onCancelled through
 * TransferDialogKeyListener.
 */
package com.zendavan.moneycare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zendavan.moneycare.listener.ExtendedSelectionListener;

import org.json.JSONObject;

class TransferFromAppDialogListener implements android.content.DialogInterface.OnClickListener {

    // Asks for confirmation before transferring the backup
    TransferFromAppDialogListener(MoneyCareApplication application, Activity activity, JSONObject json, ExtendedSelectionListener callback) {
        this.application = application;
        this.activity = activity;
        this.json = json;
        this.callback = callback;
    }

    /**
     * The confirm listener, its callback and the key listener read these fields through their
     * owner reference.
     */
    final MoneyCareApplication application;
    final Activity activity;
    final JSONObject json;
    final ExtendedSelectionListener callback;

    /**
     * Because setCancelable(false) is set, back does not close the dialog itself. The key listener
     * still receives the key.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new AlertDialog.Builder(activity))
                .setTitle(R.string.KEY_APP_TITLE)
                .setMessage(R.string.KEY_MSG_TRANSFER_OR_BACKUP_FROM_APP_CONFIRM)
                .setPositiveButton(R.string.KEY_YES, new TransferConfirmClickListener(this))
                .setNegativeButton(R.string.KEY_CANCEL, null)
                .setCancelable(false)
                .setOnKeyListener(new TransferDialogKeyListener(this))
                .show();
    }
}
