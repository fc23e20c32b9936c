/*
 * Key handler for the alert shown when a category cannot be deleted. It returns false for every
 * key, so no key event is consumed and the dialog's default key handling still applies.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CategoryDeleteAlertKeyListener implements DialogInterface.OnKeyListener {
    final CategoryDeleteConfirmListener owner;
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
    
    CategoryDeleteAlertKeyListener(CategoryDeleteConfirmListener owner) {
        this.owner = owner;
    }
}
