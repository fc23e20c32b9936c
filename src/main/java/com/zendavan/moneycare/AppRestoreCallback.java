package com.zendavan.moneycare;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;

import com.zendavan.moneycare.database.BackupHelper;
import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.CountedName;

/**
 * Ends the transaction that AppRestoreClickListener left open once the server answers. Each path
 * ends it exactly once.
 */
class AppRestoreCallback implements SelectionListener {

    final AppRestoreClickListener listener;
    final SQLiteDatabase db;

    AppRestoreCallback(AppRestoreClickListener listener, SQLiteDatabase db) {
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
                .setPositiveButton(R.string.KEY_OK, new AppRestoreReloadListener(this))
                .show();
    }

    /**
     * endTransaction without setTransactionSuccessful rolls the restore back. The error is passed
     * on as received, with no status check.
     */
    @Override
    public void onFailure (CountedName error) {
        // Hide progress dialog
        listener.owner.application.dismissProgress();
        // Rollback database before leaving
        db.endTransaction();
        // Tell user we failed
        (new AlertDialog.Builder(listener.owner.activity)).
                setTitle(R.string.KEY_APP_TITLE).
                setMessage(R.string.KEY_MSG_TRANSFER_ERROR_BACKUP).
                setPositiveButton(R.string.KEY_OK, null).
                show();
        listener.owner.callback.onFailure(error);
    }
}
