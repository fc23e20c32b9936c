/*
 * Keeps a lazily created singleton wrapper around BillingHelper for in-app purchases. initialize()
 * builds the helper with the app's public key and starts setup. BillingSetupListener later sets
 * billingReady, and purchase() launches the purchase flow only while that flag is true; otherwise
 * it reports an Error to the callback. Purchase outcomes reach the caller's callback through
 * PurchaseResultListener.
 */
package com.zendavan.moneycare.common;

import android.app.Activity;
import android.content.Intent;

import com.zendavan.moneycare.AppConstants;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.billing.BillingHelper;
import com.zendavan.moneycare.listener.ResultCallback;

public class BillingManager {
    private static BillingManager instance;
    /**
     * Package-private so that BillingSetupListener can set it when setup finishes; it stays false
     * until then, including after a failed setup.
     */
    boolean billingReady = false;
    private BillingHelper billingHelper;
    public static BillingManager getInstance(){
        if(instance == null){
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Must be called only after initialize(), because billingHelper is null until then.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        billingHelper.handleActivityResult(requestCode, resultCode, data);// pass on the activity result
    }

    public void purchase(ResultCallback callback, String skuName, Activity activity, int requestId){

        if(billingReady){
            billingHelper.enableDebugLogging(true, "INAPPPURCHASE");
            billingHelper.launchPurchaseFlow(activity, skuName, requestId, new PurchaseResultListener(this, callback));
        }else {
            Error error = new Error("In App Not Initialize.");
            callback.onError(error);
        }
    }

    public void initialize() {

        String key = AppConstants.rsaPublicKey;

        billingHelper = new BillingHelper(MoneyCareApplication.getAppContext(), key);

        billingHelper.enableDebugLogging(true, "INAPPPURCHASE");

        // the setup result is reported to BillingSetupListener
        billingHelper.startSetup(new BillingSetupListener(this));
    }
}
