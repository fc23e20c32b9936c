/*
 * Handles the confirm button of an account delete dialog. When the account has no transactions, it
 * soft-deletes the account inside a database transaction, sends a local "reloadData" broadcast,
 * returns RESULT_OK and closes the activity. Otherwise it shows a non-cancelable notice that the
 * account can't be deleted.
 */
package com.zendavan.moneycare.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.database.AccountDao;

class AccountDeleteClickListener implements DialogInterface.OnClickListener {
	final AccountActivity activity;

	AccountDeleteClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Deletion is allowed only for an account with no transactions. The early return keeps the
		// refusal dialog from appearing after a successful delete.
		if (AccountDao.hasNoTransactions(this.activity.account.getId())) {
			SQLiteDatabase writableDatabase = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
			writableDatabase.beginTransaction();
			AccountDao.softDeleteAccount(this.activity.account);
			// Marking success before endTransaction makes it commit the soft delete; ending
			// without this mark would roll it back.
			writableDatabase.setTransactionSuccessful();
			writableDatabase.endTransaction();
			Intent reloadIntent = new Intent("reloadData");
			LocalBroadcastManager.getInstance(this.activity).sendBroadcast(reloadIntent);
			Intent intent = new Intent();
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
			return;
		}
		new AlertDialog.Builder(this.activity).setCancelable(false).setTitle(R.string.KEY_APP_TITLE)
				.setMessage(R.string.KEY_MSG_CANT_DELETE_ACCOUNT).setPositiveButton(R.string.KEY_OK, null)
				.setOnKeyListener(new DialogKeyListener(this)).show();
	}
}
