package com.zendavan.moneycare.ui;

import android.view.View;

class CancelBuySyncClickListener implements View.OnClickListener {

    final BuyEnableSyncActivity activity;

    CancelBuySyncClickListener(BuyEnableSyncActivity activity){
        this.activity = activity;
    }

    /**
     * Leaves the purchase screen without buying and without setting a result.
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
