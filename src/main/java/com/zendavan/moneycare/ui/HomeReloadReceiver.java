/*
 * Broadcast receiver that reloads the home activity's transactions for each intent it receives. It
 * does not read the intent's action or extras.
 */
package com.zendavan.moneycare.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeReloadReceiver extends BroadcastReceiver {
    final HomeActivity activity;
    
   HomeReloadReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent incomingIntent) {
        this.activity.reloadTransactions();
    }
}
