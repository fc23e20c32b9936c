package com.zendavan.moneycare;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;

import com.zendavan.moneycare.database.BackupHelper;
import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.CountedName;

import org.apache.http.HttpStatus;

/**
 * Ends the transaction that TransferConfirmClickListener left open. It commits in onSuccess and
 * rolls back in onFailure, exactly once per path.
 */
class TransferConfirmCallback implements SelectionListener {

    final TransferConfirmClickListener listener;
    final SQLiteDatabase db;

    TransferConfirmCallback(TransferConfirmClickListener listener, SQLiteDatabase db) {
        this.listener = listener;
        this.db = db;
    }

    @Override
    public void onSuccess() {
        // Commit before vacuuming, because SQLite cannot vacuum inside an open transaction.
        db.setTransactionSuccessful();
        db.endTransaction();
        // Vacuum database after restore
        BackupHelper.vacuumDatabase();
        // Hide progress dialog
        listener.owner.application.dismissProgress();
        // Show a message confirming success
        (new AlertDialog.Builder(listener.owner.activity)).setTitle(R.string.KEY_APP_TITLE)
                .setMessage(R.string.KEY_MSG_TRANSFER_SUCCESS_BACKUP)
                .setPositiveButton(R.string.KEY_OK, new TransferConfirmReloadListener(this))
                .show();
    }

    /**
     * error is dereferenced, so it must not be null here. endTransaction without
     * setTransactionSuccessful rolls the restore back.
     */
    @Override
    public void onFailure (CountedName error) {
        // Hide progress dialog
        listener.owner.application.dismissProgress();
        // Rollback database before leaving
        db.endTransaction();
        if (error.getStatusCode() == HttpStatus.SC_SERVICE_UNAVAILABLE) {
            // 503: service unavailable
            MoneyCareApplication.getInstance().showServiceUnavailable(listener.owner.activity);
        } else if (error.getStatusCode() == 505) {
            // 505: API version not supported
            MoneyCareApplication.getInstance().showInvalidApiVersion(listener.owner.activity);
        } else {
            // Tell user we failed
            (new AlertDialog.Builder(listener.owner.activity)).
                    setTitle(R.string.KEY_APP_TITLE).
                    setMessage(R.string.KEY_MSG_TRANSFER_ERROR_BACKUP).
                    setPositiveButton(R.string.KEY_OK, null).
                    show();
        }
        // The owner is told after whichever message was shown, and gets the same error.
        listener.owner.callback.onFailure(error);
    }
}
