/*
 * Saves a transaction's done flag when it is marked done or not done from the home list. Each
 * callback sets the flag on the object first, then writes it inside one database transaction. For
 * a transfer, the paired transaction is written in the same database transaction. The finally
 * block ends that transaction and refreshes the list adapter and the balance values.
 */
package com.zendavan.moneycare.ui;

import android.database.sqlite.SQLiteDatabase;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.listener.TransactionCallback;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.database.TransactionDao;
import com.zendavan.moneycare.model.Transaction;
import com.zendavan.moneycare.model.TransactionType;

class HomeTransactionStatusListener implements TransactionCallback {
	final HomeActivity activity;
	
	HomeTransactionStatusListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMarkedDone(Transaction transaction) {
		SQLiteDatabase db = null;
		
		try {
			// The in-memory flag is set before the write so the update stores the new value. The
			// catch block sets it back if any step fails.
			transaction.setDone(true);
			
			db = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
			db.beginTransaction();
			
			TransactionDao.updateTransaction(transaction);
			
			// Transfers also update their paired transaction
			if (transaction.getType() == TransactionType.TransactionTypeExpenseTransfer ||
					transaction.getType() == TransactionType.TransactionTypeIncomeTransfer) {
				// The paired side is looked up through getTransferFinder and written in the same
				// database transaction, so both halves of a transfer are committed or rolled back
				// together.
				Transaction paired = TransactionDao.findTransaction(transaction.getTransferFinder());
				paired.setDone(true);
				
				TransactionDao.updateTransaction(paired);
			}
			
			db.setTransactionSuccessful();
			
		} catch (Exception exception) {
			// An exception skips setTransactionSuccessful, so endTransaction rolls the writes
			// back, and the row shows its stored flag again. The finally block still runs after
			// this return.
			transaction.setDone(false);
			return;
		} finally {
			db.endTransaction();
			
			// The list and the balance are refreshed after endTransaction on both success and
			// failure, so the row and the totals show what was stored.
			this.activity.listAdapter.notifyDataSetChanged();
			this.activity.balanceFragment.updateValues();
		}
	}

	/**
	 * Mirrors onMarkedDone, clearing the done flag on both sides of a transfer.
	 */
	@Override
	public void onMarkedNotDone(Transaction transaction) {
		SQLiteDatabase db = null;
		
		try {
			transaction.setDone(false);
			
			db = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
			db.beginTransaction();
			
			TransactionDao.updateTransaction(transaction);
			
			if (transaction.getType() == TransactionType.TransactionTypeExpenseTransfer ||
					transaction.getType() == TransactionType.TransactionTypeIncomeTransfer) {
				Transaction paired = TransactionDao.findTransaction(transaction.getTransferFinder());
				paired.setDone(false);
				
				TransactionDao.updateTransaction(paired);
			}
			
			db.setTransactionSuccessful();
			
		} catch (Exception exception) {
			// On failure the flag is set back to true, reversing the change made at the top of
			// this method.
			transaction.setDone(true);
			return;
		} finally {
			db.endTransaction();
			
			this.activity.listAdapter.notifyDataSetChanged();
			this.activity.balanceFragment.updateValues();
		}
	}

}
