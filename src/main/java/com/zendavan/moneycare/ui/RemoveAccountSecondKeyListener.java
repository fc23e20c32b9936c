/*
 * Key listener passed to the first remove-account dialog before a later setOnKeyListener call
 * replaces it; onKey returns false for every key.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RemoveAccountSecondKeyListener implements DialogInterface.OnKeyListener {
    final RemoveAccountClickListener owner;

    RemoveAccountSecondKeyListener(RemoveAccountClickListener pOwner) {
        owner = pOwner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
