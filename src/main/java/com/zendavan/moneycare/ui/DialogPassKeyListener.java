/*
 * Returns false for every key, so dialogs built by BuySyncPurchaseListener keep their normal key
 * handling.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogPassKeyListener implements DialogInterface.OnKeyListener {
    final BuySyncPurchaseListener host;
    DialogPassKeyListener(BuySyncPurchaseListener host) {
        this.host = host;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
