/*
 * Delete-button click handler that passes its row's account to the adapter's callback, looked up
 * at each click so a callback swapped in by setData is used.
 */
package com.zendavan.moneycare.adapter;

import android.view.View;

import com.zendavan.moneycare.model.Account;

class AccountDeleteListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final Account account;


    AccountDeleteListener(AccountListAdapter adapter, Account account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onAccount(this.account);
    }
}
