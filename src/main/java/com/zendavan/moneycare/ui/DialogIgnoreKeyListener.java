/*
 * Key listener for dialogs raised by BuySyncPurchaseListener. Returning false for every key leaves
 * all key events to the dialog's default handling.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogIgnoreKeyListener implements DialogInterface.OnKeyListener {
    final BuySyncPurchaseListener host;
    DialogIgnoreKeyListener(BuySyncPurchaseListener host) {
        this.host = host;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
