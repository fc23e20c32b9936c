/*
 * Runs when deletion of the edited transaction is confirmed. A transaction outside any series, or
 * the last occurrence of one, is soft-deleted at once. If it is a transfer, its counterpart is
 * deleted along with it. Any other occurrence opens a Yes/No dialog whose handlers delete either
 * the series tail or only this item.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.database.TransactionDao;
import com.zendavan.moneycare.model.TransactionType;

class DeleteTransactionClickListener implements DialogInterface.OnClickListener {
	final TransactionActivity activity;

	DeleteTransactionClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The same database handle goes to the dialog's handlers, and each of them begins its own
		// transaction on it.
		SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
		// The item is deleted directly when it belongs to no series, or is the last occurrence of
		// its series; otherwise the user chooses.
		if (this.activity.transaction.getRepeat().getRepeatFinder() == null
				|| this.activity.transaction.getRepeat().getRepeatIndex() == this.activity.transaction.getRepeat()
						.getRepeatTotal()) {
			// For example, repeat index 5 of total 5 takes this path, while index 2 of 5 shows the
			// dialog.
			try {
				database.beginTransaction();
				TransactionDao.softDeleteTransaction(this.activity.transaction);
				// A transfer's counterpart is found through getTransferFinder. It is deleted
				// inside the same database transaction, so a failure rolls back both deletes.
				if (this.activity.transaction.getType() == TransactionType.TransactionTypeExpenseTransfer
						|| this.activity.transaction.getType() == TransactionType.TransactionTypeIncomeTransfer) {
					TransactionDao.softDeleteTransaction(TransactionDao.findTransaction(this.activity.transaction
							.getTransferFinder()));
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				database.endTransaction();
				this.activity.finishWithReload();
			}
		} else {
			// No deletes only this occurrence; Yes also deletes the later items of its series.
			new AlertDialog.Builder(this.activity)
					.setTitle(R.string.KEY_APP_TITLE)
					.setMessage(R.string.KEY_MSG_DELETE_RECURRENT)
					.setNegativeButton(R.string.KEY_NO, new DeleteSingleConfirmClickListener(this, database))
					.setPositiveButton(R.string.KEY_YES, new DeleteRecurringConfirmClickListener(this, database))
					.setCancelable(false).setOnKeyListener(new DeleteConfirmKeyListener(this))
					.show();
		}
	}

}
