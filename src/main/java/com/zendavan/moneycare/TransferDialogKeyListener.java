package com.zendavan.moneycare;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TransferDialogKeyListener implements android.content.DialogInterface.OnKeyListener {
    TransferDialogKeyListener(TransferFromAppDialogListener listener) {
        this.owner = listener;
    }
    final TransferFromAppDialogListener owner;
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Called for every key event, press and release alike, so onDone may run more than once.
        owner.callback.onDone();
        return false;
    }

}
