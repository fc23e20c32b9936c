// Stand-in for the in-app billing helper: reports the end of setup.
package com.zendavan.moneycare.billing;

public interface SetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
