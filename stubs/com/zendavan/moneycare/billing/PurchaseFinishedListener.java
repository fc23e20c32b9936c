// Stand-in for the in-app billing helper: reports the end of a purchase flow.
package com.zendavan.moneycare.billing;

public interface PurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
