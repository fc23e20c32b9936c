package com.zendavan.moneycare;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TransferDialogKeyListener implements android.content.DialogInterface.OnKeyListener {
    TransferDialogKeyListener(TransferFromAppDialogListener owner) {
        this.owner = owner;
    }
    final TransferFromAppDialogListener owner;
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of back ends the flow, so onCancelled runs once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            owner.callback.onCancelled();
        }
        return false;
    }

}
