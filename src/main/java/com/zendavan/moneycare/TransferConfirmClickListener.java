package com.zendavan.moneycare;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.database.BackupHelper;
import com.zendavan.moneycare.database.CloudSync;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Restores json locally, then pushes the data to the server. TransferConfirmCallback commits or
 * rolls back once the push answers.
 */
class TransferConfirmClickListener implements android.content.DialogInterface.OnClickListener {

    final TransferFromAppDialogListener owner;
    // Restores the backup and pushes it to the server
    TransferConfirmClickListener(TransferFromAppDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Kept so the catch block can put it back if any later step throws.
        Calendar previousSyncDate = MoneyCareApplication.getInstance().getLastSyncDate();
        SQLiteDatabase db = DatabaseHelper.getInstance(MoneyCareApplication.appContext).getDatabase();

        try {
            MoneyCareApplication.getInstance().getAnalytics().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("App").setAction("Transferiu dados do Money Care Lite").build());
            // Sync date saved once the restore has been started
            Calendar date =  new GregorianCalendar();
            // MONTH is zero-based and HOUR is the 12-hour field, so this gives 1 February 1980 at
            // 3:00 in the current AM/PM half.
            date.set(Calendar.YEAR, 1980)   ;
            date.set(Calendar.MONTH, 1);
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(Calendar.HOUR, 3);
            date.set(Calendar.MINUTE, 0);
            date.set(Calendar.SECOND, 0);

            owner.application.showProgress(owner.activity);

            MoneyCareApplication.getInstance().getAnalytics().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("App").setAction("Transferiu dados do Money Care Lite").build());

            // On success the transaction is still open when this method returns.
            // TransferConfirmCallback must end it.
            db.beginTransaction(); // Restore runs in a single transaction

            // Restore the backup into the database
            if (BackupHelper.restoreBackup(owner.json)) {
                // Push the restored data to the server
                CloudSync.pushBackup(new TransferConfirmCallback(this, db));
            } else {
                // Hide progress dialog as soon as we exit
                owner.application.dismissProgress();
                // Roll back the transaction
                db.endTransaction();
                // Nothing was restored, so the previous sync date is kept
                date = previousSyncDate;
                // Show error message
                (new AlertDialog.Builder(owner.activity)).
                        setTitle(R.string.KEY_APP_TITLE).
                        setMessage(R.string.KEY_MSG_TRANSFER_ERROR_BACKUP).
                        setPositiveButton(R.string.KEY_OK, null).
                        show();
                // Null marks a local failure, as opposed to a server error.
                owner.callback.onFailure(null);
            }
            // Reached after either branch: the 1980 date after a started restore, else the previous date.
            MoneyCareApplication.getInstance().saveLastSyncDate(date);
        } catch (Exception e) {
            // Put back saved sync date
            MoneyCareApplication.getInstance().saveLastSyncDate(previousSyncDate);
            // Hide progress dialog as soon as we exit
            owner.application.dismissProgress();
            // Roll back the transaction
            db.endTransaction();
            // Show error message
            (new AlertDialog.Builder(owner.activity)).
                    setTitle(R.string.KEY_APP_TITLE).
                    setMessage(R.string.KEY_MSG_TRANSFER_ERROR_BACKUP).
                    setPositiveButton(R.string.KEY_OK, null).
                    show();
            owner.callback.onFailure(null);
        }
    }
}
