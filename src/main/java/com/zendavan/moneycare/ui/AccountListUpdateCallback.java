package com.zendavan.moneycare.ui;

import com.zendavan.moneycare.listener.AccountCallback;
import com.zendavan.moneycare.model.Account;

class AccountListUpdateCallback implements AccountCallback {
    final AccountListActivity owner;

    AccountListUpdateCallback(AccountListActivity pOwner) {
        owner = pOwner;
    }

    @Override
    public void onAccount(final Account item) {
        // Each account this callback receives is handed to the activity's confirmDelete.
        owner.confirmDelete(item);
    }
}
