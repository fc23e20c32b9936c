/*
 * Click listener that closes the owning AccountListActivity by calling its finish().
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class AccountListCloseListener implements View.OnClickListener {
    final AccountListActivity owner;

    AccountListCloseListener(AccountListActivity pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
