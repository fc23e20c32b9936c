/*
 * Click handler that closes the account screen by finishing the AccountActivity it was given.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class AccountCloseListener implements View.OnClickListener {
    final AccountActivity activity;
    
    AccountCloseListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
    
    
}
