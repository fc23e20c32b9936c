/*
 * Handles the Yes choice of the recurring-delete dialog. It soft-deletes the edited transaction
 * and each occurrence listed after it in its series, then finishes the activity with a reload.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.zendavan.moneycare.database.TransactionDao;
import com.zendavan.moneycare.model.Transaction;

import java.util.ArrayList;

class DeleteRecurringConfirmClickListener implements DialogInterface.OnClickListener {
	final DeleteTransactionClickListener owner;
	final SQLiteDatabase database;

	DeleteRecurringConfirmClickListener(DeleteTransactionClickListener owner, SQLiteDatabase database) {
		this.owner = owner;
		this.database = database;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// The edited item and the later items of its series are deleted in one database
			// transaction.
			this.database.beginTransaction();
			// The edited item is deleted first; listRepeatsAfter then supplies the occurrences
			// after its repeat index.
			TransactionDao.softDeleteTransaction(this.owner.activity.transaction);
			ArrayList<Transaction> list = TransactionDao.listRepeatsAfter(
					this.owner.activity.transaction.getRepeat().getRepeatFinder(),
					this.owner.activity.transaction.getRepeat().getRepeatIndex());
			for (Transaction aux : list) {
				TransactionDao.softDeleteTransaction(aux);
			}
			// Reached only if no delete threw. Otherwise endTransaction rolls back every delete in
			// the batch, and the activity still finishes in the finally block.
			this.database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			this.database.endTransaction();
			this.owner.activity.finishWithReload();
		}
	}

}
