/*
 * Handles the No choice of the recurring-delete dialog by soft-deleting only the edited occurrence
 * and leaving the rest of its series in place.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.zendavan.moneycare.database.TransactionDao;

class DeleteSingleConfirmClickListener implements DialogInterface.OnClickListener {
	final DeleteTransactionClickListener owner;
	final SQLiteDatabase database;

	DeleteSingleConfirmClickListener(DeleteTransactionClickListener owner, SQLiteDatabase database) {
		this.owner = owner;
		this.database = database;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls
			// the delete back. The finally block finishes the activity with a reload in either
			// case.
			this.database.beginTransaction();
			TransactionDao.softDeleteTransaction(this.owner.activity.transaction);
			this.database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			this.database.endTransaction();
			this.owner.activity.finishWithReload();
		}
	}

}
