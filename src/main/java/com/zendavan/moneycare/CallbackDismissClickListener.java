package com.zendavan.moneycare;

import android.content.DialogInterface;

import com.zendavan.moneycare.listener.ExtendedSelectionListener;

/**
 * Calls onCancelled for whichever dialog button it is attached to. The which argument is not
 * checked.
 */
class CallbackDismissClickListener implements android.content.DialogInterface.OnClickListener {

    CallbackDismissClickListener(MoneyCareApplication application, ExtendedSelectionListener callback) {
        this.application = application;
        this.callback = callback;
    }

    final MoneyCareApplication application;
    final ExtendedSelectionListener callback;

    // Dismiss click listener
    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onCancelled();
    }
}
