/*
 * Handles the dialog button that asks to delete an account from AccountListActivity. It first asks
 * AccountDao whether the account has no transactions. Only in that case is the account
 * soft-deleted inside a database transaction, a local "reloadData" broadcast sent and the
 * activity's list reloaded. Otherwise a non-cancelable message says the account can't be deleted,
 * with key presses passed to DeleteAccountKeyListener.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.database.AccountDao;
import com.zendavan.moneycare.model.Account;

class DeleteAccountClickListener implements DialogInterface.OnClickListener {

    final AccountListActivity activity;
    final Account account;

    DeleteAccountClickListener(AccountListActivity activity, Account account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        final boolean canDelete = AccountDao.hasNoTransactions(account.getId());

        if (canDelete) {
            SQLiteDatabase db = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            db.beginTransaction();
            AccountDao.softDeleteAccount(account);
            // Marked successful after the delete so that endTransaction commits the change instead
            // of rolling it back.
            db.setTransactionSuccessful();
            db.endTransaction();

            // The local broadcast lets other registered receivers refresh, while the activity's
            // own list is reloaded directly on the next line.
            Intent it = new Intent("reloadData");
            android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(it);
            activity.reloadAccounts();
        } else {
            DialogInterface.OnKeyListener listener = new DeleteAccountKeyListener(this);
            new AlertDialog.Builder(activity).setCancelable(false).setTitle(R.string.KEY_APP_TITLE)
                    .setMessage(R.string.KEY_MSG_CANT_DELETE_ACCOUNT)
                    .setPositiveButton(R.string.KEY_OK, null).setOnKeyListener(listener).show();
        }


    }

}
