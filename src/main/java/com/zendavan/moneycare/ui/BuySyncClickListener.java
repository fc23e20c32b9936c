/*
 * Starts the sync purchase from BuyEnableSyncActivity when its view is clicked, passing the
 * billing manager a new BuySyncPurchaseListener that reaches the activity through this listener.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

import com.zendavan.moneycare.common.BillingManager;

class BuySyncClickListener implements View.OnClickListener {

    /**
     * Used as the purchase host and read back by BuySyncPurchaseListener through its owner field.
     */
    final BuyEnableSyncActivity activity;

    BuySyncClickListener(BuyEnableSyncActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts buying the "com.zendavan.moneycare.sync" product. The outcome is delivered to
        // BuySyncPurchaseListener.
        BillingManager.getInstance().purchase(new BuySyncPurchaseListener(this), "com.zendavan.moneycare.sync", activity, BuyEnableSyncActivity.syncRequestCode);
    }

}
