/*
 * Dialog key listener tied to AccountListActivity; onKey returns false for every key, so each key
 * gets the dialog's default handling.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AccountListKeyListener implements DialogInterface.OnKeyListener {
    final AccountListActivity owner;

    AccountListKeyListener(AccountListActivity pOwner) {
        owner = pOwner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
