/*
 * Receives the billing setup result and records it in the manager's billingReady flag, which gates
 * BillingManager.purchase; the result is logged either way.
 */
package com.zendavan.moneycare.common;

import android.util.Log;

import com.zendavan.moneycare.billing.BillingResult;
import com.zendavan.moneycare.billing.SetupFinishedListener;

class BillingSetupListener implements SetupFinishedListener {
    final BillingManager manager;

    BillingSetupListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            manager.billingReady = false;
            Log.d("MoneyCare", "In-app Billing setup failed: " + result);
        }else {
            manager.billingReady = true;
            Log.d("MoneyCare", "In-app Billing is set up OK");
        }
    }
}
