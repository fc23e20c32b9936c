/*
 * Key listener tied to AccountDeleteClickListener. It returns false for every key, so the dialog
 * it is attached to handles each key itself.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final AccountDeleteClickListener owner;

    DialogKeyListener(AccountDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
