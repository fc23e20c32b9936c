/*
 * Dialog key handler for the category list screen. It returns false for every key, so each event
 * is left unconsumed and the dialog's default key handling runs.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CategoryListDialogKeyListener implements DialogInterface.OnKeyListener {
    final CategoryListActivity activity;
    
    CategoryListDialogKeyListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

}
