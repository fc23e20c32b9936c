package com.zendavan.moneycare;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zendavan.moneycare.listener.ExtendedSelectionListener;

class CancelDialogKeyListener implements android.content.DialogInterface.OnKeyListener {
    CancelDialogKeyListener(MoneyCareApplication application, ExtendedSelectionListener callback) {
        this.application = application;
        this.callback = callback;
    }

    final MoneyCareApplication application;
    final ExtendedSelectionListener callback;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of back ends the flow, so onCancelled runs once per press.
        // False leaves the key unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            callback.onCancelled();
        }
        return false;
    }
}
