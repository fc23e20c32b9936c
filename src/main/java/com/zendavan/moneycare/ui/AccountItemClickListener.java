/*
 * Opens AccountActivity for the tapped row and passes that row's Account as the "account" extra.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zendavan.moneycare.model.Account;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountListActivity owner;

    AccountItemClickListener(AccountListActivity pOwner) {
        owner = pOwner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes owner.accounts directly, so that list must hold the same items in the
        // same order as the rows the adapter shows.
        Account account = (Account) owner.accounts.get(position);

        Intent intent = new Intent(owner, AccountActivity.class);
        intent.putExtra("account", account);
        owner.startActivity(intent);
    }
}
