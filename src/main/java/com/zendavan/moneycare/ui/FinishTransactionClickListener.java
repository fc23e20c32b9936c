/*
 * Dialog button handler that commits a database transaction begun elsewhere on the given database,
 * ends it and finishes the activity with a reload.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

class FinishTransactionClickListener implements DialogInterface.OnClickListener {
	final TransactionActivity activity;
	final SQLiteDatabase database;

	FinishTransactionClickListener(TransactionActivity activity, SQLiteDatabase database) {
		this.activity = activity;
		this.database = database;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both calls need a transaction that is still open on this database.
		this.database.setTransactionSuccessful();
		this.database.endTransaction();
		this.activity.finishWithReload();
	}

}
