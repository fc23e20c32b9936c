/*
 * Key listener for the cannot-delete notice. It returns false for every key, so no key is consumed
 * and the dialog handles each key as it normally would.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CategoryDeleteKeyListener implements DialogInterface.OnKeyListener {

    final CategoryDeleteConfirmClickListener host;

    CategoryDeleteKeyListener(CategoryDeleteConfirmClickListener host) {
        this.host = host;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

}
