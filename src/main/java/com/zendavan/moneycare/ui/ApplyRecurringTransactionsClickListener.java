/*
 * Rewrites each occurrence that listRepeatsAfter returns for the edited transaction's series. Each
 * one copies the edited description, type, amount, category and account and is marked not done.
 * Dates are rebuilt by stepping forward from the edited transaction's date once per item, in list
 * order, so the list's order decides which item gets which date. It expects a database transaction
 * already begun on the given database; it marks that transaction successful, ends it and finishes
 * the activity with a reload.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.database.TransactionDao;
import com.zendavan.moneycare.model.RepeatInterval;
import com.zendavan.moneycare.model.Transaction;

import java.util.ArrayList;
import java.util.Calendar;

class ApplyRecurringTransactionsClickListener implements DialogInterface.OnClickListener {
	final TransactionActivity activity;
	final SQLiteDatabase database;

	ApplyRecurringTransactionsClickListener(TransactionActivity activity, SQLiteDatabase database) {
		this.activity = activity;
		this.database = database;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ArrayList<Transaction> list = TransactionDao.listRepeatsAfter(activity.transaction.getRepeat()
				.getRepeatFinder(), activity.transaction.getRepeat().getRepeatIndex());
		// This is a clone, so stepping it never moves the edited transaction's own date.
		Calendar auxDate = (Calendar) this.activity.transaction.getDate().clone();
		for (Transaction aux : list) {
			String originalDay = CalendarUtil.formatDateWithPattern(this.activity.transaction.getDate(), "dd");
			aux.setDescription(this.activity.transaction.getDescription());
			// The step comes from the activity's repeat options and accumulates, so the third
			// listed item lands three steps past the edited date. A fortnight step here is 15
			// days.
			switch (this.activity.repeatOptions.getRepeatInterval()) {
			case RepeatIntervalWeek:
				auxDate.add(Calendar.DATE, 7);
				break;
			case RepeatIntervalFortNight:
				auxDate.add(Calendar.DATE, 15);
				break;
			case RepeatIntervalMonth:
				auxDate.add(Calendar.MONTH, 1);
				break;
			case RepeatIntervalBiMonth:
				auxDate.add(Calendar.MONTH, 2);
				break;
			case RepeatIntervalYear:
				auxDate.add(Calendar.YEAR, 1);
				break;
			default:
				break;
			}
			String newDay = CalendarUtil.formatDateWithPattern(auxDate, "dd");
			String endDay = CalendarUtil.formatDateWithPattern(CalendarUtil.getInstance().getEndOfMonth(auxDate), "dd");
			// Restore the original day of month when the shifted date moved off it,
			// unless it landed on the last day of the month
			if (!newDay.equalsIgnoreCase(originalDay) &&
					!newDay.equalsIgnoreCase(endDay)) {
				// Only month, bimonth and year steps get the original day restored. Example,
				// monthly from Jan 31 in a non-leap year: Feb 28 is the month end and is kept. Mar
				// 28 is neither 31 nor the month end, so it is set back to Mar 31.
				if (this.activity.transaction.getRepeat().getRepeatInterval() == RepeatInterval.RepeatIntervalMonth
						|| this.activity.transaction.getRepeat().getRepeatInterval() == RepeatInterval.RepeatIntervalBiMonth
						|| this.activity.transaction.getRepeat().getRepeatInterval() == RepeatInterval.RepeatIntervalYear
						) {
					auxDate.set(Calendar.DATE, Integer.parseInt(originalDay));
				}
			}
			// A clone is stored because auxDate keeps advancing; storing auxDate itself would
			// leave every item sharing one changing Calendar.
			aux.setDate((Calendar) auxDate.clone());
			aux.setType(this.activity.transaction.getType());
			aux.setAmount(this.activity.transaction.getAmount());
			aux.setCategory(this.activity.transaction.getCategory());
			aux.setAccount(this.activity.transaction.getAccount());
			aux.setDone(false);
			TransactionDao.updateTransaction(aux);
		}
		this.database.setTransactionSuccessful();
		this.database.endTransaction();
		this.activity.finishWithReload();
	}

}
