/*
 * Button handler with an empty body for dialogs raised by BuySyncPurchaseListener. Pressing the
 * button runs no extra action.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class DialogNoOpClickListener implements DialogInterface.OnClickListener {
    final BuySyncPurchaseListener host;
    DialogNoOpClickListener(BuySyncPurchaseListener host) {
        this.host = host;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
