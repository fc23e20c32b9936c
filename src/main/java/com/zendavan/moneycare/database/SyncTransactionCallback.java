package com.zendavan.moneycare.database;

import android.database.sqlite.SQLiteDatabase;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.CountedName;

// Commits or rolls back the open transaction, clears the application flag and forwards the result.
final class SyncTransactionCallback implements SelectionListener {
    final SQLiteDatabase database;
    final SelectionListener callback;

    SyncTransactionCallback(SQLiteDatabase db, SelectionListener callback) {
        this.database = db;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Only success commits. onFailure ends the transaction unmarked, so a failed sync
        // rolls back the handler's writes and the synced marks.
        database.setTransactionSuccessful();
        database.endTransaction();
        MoneyCareApplication.getInstance().setSyncInProgress(false);
        callback.onSuccess();
    }

    @Override
    public void onFailure(CountedName error) {
        database.endTransaction();
        MoneyCareApplication.getInstance().setSyncInProgress(false);
        callback.onFailure(error);
    }
}
