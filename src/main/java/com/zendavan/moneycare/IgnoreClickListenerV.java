package com.zendavan.moneycare;

import android.content.DialogInterface;

/**
 * A click only closes the dialog. Nothing else runs and no callback is told.
 */
class IgnoreClickListenerV implements android.content.DialogInterface.OnClickListener {
    IgnoreClickListenerV (MoneyCareApplication application) {
        this.application = application;
    }
    final MoneyCareApplication application;

    // Click listener that does nothing
    @Override
    public void onClick(DialogInterface dialog, int keyCode) {
    }
}
