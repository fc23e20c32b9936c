/*
 * Starts AccountActivity with a bare intent and no "account" extra, unlike
 * AccountItemClickListener, which passes the tapped Account.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

class AddAccountButtonListener implements View.OnClickListener {
    final AccountListActivity owner;

    AddAccountButtonListener(AccountListActivity pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, AccountActivity.class);
        owner.startActivity(intent);
    }
}
