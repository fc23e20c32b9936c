/*
 * Positive-button listener of the invalid API version dialog; an AlertDialog button closes its
 * dialog by default, so the empty body is enough to close it.
 */
package com.zendavan.moneycare;

import android.content.DialogInterface;

/**
 * A click only closes the dialog. Nothing else runs and no callback is told.
 */
class InvalidApiVersionOkListener implements android.content.DialogInterface.OnClickListener {
    InvalidApiVersionOkListener(MoneyCareApplication application) {
        this.application = application;
    }
    final MoneyCareApplication application;

    // Click listener that does nothing
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
