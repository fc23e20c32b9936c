/*
 * Callback for a sync run at sign-in on the signed-in screen: failures go to the activity's
 * processError; success broadcasts a data reload, then calls onSyncFinished.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.CountedName;

/**
 * The activity is both the error handler and the Context the broadcast manager is looked up from.
 */
class LoginSyncCallback implements SelectionListener {
    final UserLoggedInActivity owner;

    LoginSyncCallback(UserLoggedInActivity pOwner) {
        owner = pOwner;
    }

    @Override
    public void onFailure(CountedName error) {
        // Errors are passed to the activity unchanged.
        owner.processError(error);
    }

    @Override
    public void onSuccess() {
        // Receivers must register for the same "reloadData" action. The broadcast stays within
        // this app's process.
        Intent broadcastIntent = new Intent("reloadData");
        // Delivery is queued on the main thread, so receivers reload after onSyncFinished returns.
        LocalBroadcastManager.getInstance(owner).sendBroadcast(broadcastIntent);

        owner.onSyncFinished();
    }
}
