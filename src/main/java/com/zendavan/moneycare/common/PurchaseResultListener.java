/*
 * Turns a billing purchase result into the app's ResultCallback. A failed result becomes onError
 * with an Error carrying the result message; otherwise the purchase goes to onResult.
 * BillingManager creates one instance for each purchase call.
 */
package com.zendavan.moneycare.common;

import com.zendavan.moneycare.billing.BillingResult;
import com.zendavan.moneycare.billing.Purchase;
import com.zendavan.moneycare.billing.PurchaseFinishedListener;
import com.zendavan.moneycare.listener.ResultCallback;

class PurchaseResultListener implements PurchaseFinishedListener {
    final BillingManager manager;
    final ResultCallback callback;

    PurchaseResultListener(BillingManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        if(result.isFailure()){
            callback.onError(new Error( result.getMessage()));
        }else {
            callback.onResult( purchase);
        }
    }
}
