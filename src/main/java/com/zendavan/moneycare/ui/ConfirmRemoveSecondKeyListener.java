/*
 * Key listener also passed to the second remove-account confirmation, but a later setOnKeyListener
 * call on the same builder replaces it; onKey returns false.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ConfirmRemoveSecondKeyListener implements DialogInterface.OnKeyListener {
    final RemoveAccountConfirmListener owner;

    ConfirmRemoveSecondKeyListener(RemoveAccountConfirmListener pOwner) {
        owner = pOwner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
