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
        // Fires on every key event, press and release alike, so onDone can run more than once.
        // False leaves the key unconsumed.
        callback.onDone();
        return false;
    }
}
