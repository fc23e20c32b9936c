// Stand-in for the in-app billing helper: no store is reached.
package com.zendavan.moneycare.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Setup succeeds; a purchase answers "unpaid" unless a test has set one with setTestPurchase. */
public class BillingHelper {
    private static Purchase testPurchase;

    public BillingHelper(Context context, String publicKey) {
    }

    /** Test hook: the purchase the next flows deliver; null (the default) makes them fail unpaid. */
    public static void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    public void enableDebugLogging(boolean enable, String tag) {
    }

    public void startSetup(SetupFinishedListener listener) {
        listener.onSetupFinished(new BillingResult(true, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener) {
        Purchase purchase = testPurchase;
        if (purchase == null) {
            listener.onPurchaseFinished(new BillingResult(false, "unpaid"), null);
        } else {
            listener.onPurchaseFinished(new BillingResult(true, "Purchase successful."), purchase);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
