/*
 * Add button on the home screen. It opens TransactionActivity with no "transaction" extra, unlike
 * a row tap, which puts the tapped transaction in that extra.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

class HomeAddTransactionListener implements View.OnClickListener {
    final HomeActivity activity;
    
    HomeAddTransactionListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, TransactionActivity.class);
        this.activity.startActivity(intent);
    }
}
