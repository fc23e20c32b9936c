/*
 * Receives the outcome of the purchase started by BuySyncClickListener and reaches the screen
 * through that listener's activity field. On success it stores the purchase in AppPreferences,
 * sends an analytics event, opens SyncUserLoginActivity and finishes the buying screen. On error
 * it shows a non-cancelable dialog whose OK button is handled by DialogNoOpClickListener.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.analytics.HitBuilders;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.billing.Purchase;
import com.zendavan.moneycare.listener.ResultCallback;
import com.zendavan.moneycare.common.AppPreferences;

class BuySyncPurchaseListener implements ResultCallback {

    final BuySyncClickListener owner;

    BuySyncPurchaseListener(BuySyncClickListener owner) {
        this.owner = owner;
    }


    @Override
    public void onResult(Purchase purchase) {
        // The purchase is saved before anything else, so it is stored even though the screen is
        // finished a few lines later.
        AppPreferences.setSyncPurchase(purchase);

        MoneyCareApplication.getInstance().getAnalytics().send((new HitBuilders.EventBuilder()).setCategory("App").setAction("Comprou o Sync").build());

        Intent it = new Intent(owner.activity, SyncUserLoginActivity.class);
        owner.activity.startActivity(it);
        // Finishing removes the buying screen from the back stack, so Back from the login screen
        // does not return to it.
        owner.activity.finish();
    }


    @Override
    public void onError(Error error) {

        AlertDialog.OnClickListener listener =
                new DialogNoOpClickListener(this);

        new AlertDialog.Builder(owner.activity)
                .setCancelable(false)
                .setTitle(R.string.KEY_APP_TITLE)
                .setMessage(R.string.KEY_BUYENABLESYNC_ERROR_MESSAGE)
                .setPositiveButton(R.string.KEY_OK, listener)
                .setOnKeyListener(new DialogIgnoreKeyListener(this))
                .setOnKeyListener(new DialogPassKeyListener(this))
                .show();
    }
}
