package com.zendavan.moneycare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.database.BackupHelper;
import com.zendavan.moneycare.listener.ExtendedSelectionListener;

import org.json.JSONObject;

/**
 * Restores json into the local database only and commits at once. Unlike the transfer listeners,
 * it contacts no server and leaves the sync date untouched.
 */
class ImportBackupClickListener implements DialogInterface.OnClickListener {

    ImportBackupClickListener(MoneyCareApplication application, Activity activity, JSONObject json, ExtendedSelectionListener callback) {
        this.application = application;
        this.activity = activity;
        this.json = json;
        this.callback = callback;
    }

    // Local data
    final MoneyCareApplication application;
    final Activity activity;
    final JSONObject json;
    final ExtendedSelectionListener callback;


    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Shown before the try, so both failure paths below dismiss it.
        application.showProgress(activity);

        MoneyCareApplication.getInstance().getAnalytics().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("App").setAction("Transferiu dados do Money Care Lite").build());
        // Get database
        SQLiteDatabase db = DatabaseHelper.getInstance(MoneyCareApplication.appContext).getDatabase();
        try {
            db.beginTransaction(); // Restore runs in a single transaction
            // Restore the backup into the database
            if (BackupHelper.restoreBackup(json)) {
                // Commit the restored data
                db.setTransactionSuccessful();
                // Ended before vacuuming, because SQLite cannot vacuum inside an open transaction.
                db.endTransaction();
                // Vacuum database after restore
                BackupHelper.vacuumDatabase();
                // Close progress dialog
                application.dismissProgress();
                // Show a message confirming success
                (new AlertDialog.Builder(activity)).setTitle(R.string.KEY_APP_TITLE)
                        .setMessage(R.string.KEY_MSG_TRANSFER_SUCCESS_BACKUP)
                        .setPositiveButton(R.string.KEY_OK, new ImportBackupReloadListener(this))
                        .show();
            } else {
                // Hide progress dialog as soon as we exit
                application.dismissProgress();
                // Rollback database
                db.endTransaction();
                // Show user we failed
                (new AlertDialog.Builder(activity)).
                        setTitle(R.string.KEY_APP_TITLE).
                        setMessage(R.string.KEY_MSG_TRANSFER_ERROR_BACKUP).
                        setPositiveButton(R.string.KEY_OK, null).
                        show();
                // Null marks a local failure. No server error exists on this path.
                callback.onFailure(null);
            }
        } catch (Exception e) {
            // Hide progress dialog as soon as we exit
           application.dismissProgress();
            // Rollback database
            db.endTransaction();
            // Show user we failed
            (new AlertDialog.Builder(activity)).
                    setTitle(R.string.KEY_APP_TITLE).
                    setMessage(R.string.KEY_MSG_TRANSFER_ERROR_BACKUP).
                    setPositiveButton(R.string.KEY_OK, null).
                    show();
            callback.onFailure(null);
        }
    }
}
