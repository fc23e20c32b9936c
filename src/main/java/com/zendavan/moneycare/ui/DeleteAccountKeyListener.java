/*
 * Key listener for a dialog raised through DeleteAccountClickListener, which it receives as owner.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DeleteAccountKeyListener implements DialogInterface.OnKeyListener {

    final DeleteAccountClickListener owner;

    DeleteAccountKeyListener(DeleteAccountClickListener owner) {
        this.owner = owner;
    }

    /**
     * Always returns false, so key events are never consumed and default handling applies.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

}
