/*
 * Key listener for the service unavailable dialog in showServiceUnavailable; with
 * setCancelable(false) on that dialog, back does not close it, and OK must be pressed.
 */
package com.zendavan.moneycare;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Returns false for every key, so the dialog's own key handling, such as back, still applies.
 */
class ServiceUnavailableKeyListener implements android.content.DialogInterface.OnKeyListener {
    ServiceUnavailableKeyListener(MoneyCareApplication application) {
        this.application = application;
    }
    final MoneyCareApplication application;
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent  event) {
        // Key presses are not consumed
        return false;
    }
}
