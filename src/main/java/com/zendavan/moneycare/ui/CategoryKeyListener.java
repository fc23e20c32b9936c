/*
 * Returns false for every key, so a dialog using this listener keeps its normal key handling and
 * no event is swallowed.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CategoryKeyListener implements DialogInterface.OnKeyListener {

    final CategoryActivity host;

    CategoryKeyListener(CategoryActivity host) {
        this.host = host;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
