/*
 * Opens the text-input screen to edit an account's description, titled with the new-account
 * description string and pre-filled with the host's current text. The result comes back to the
 * host under its requestDescription code.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

import com.zendavan.moneycare.R;

class AccountNewClickListener implements View.OnClickListener {

    final AccountActivity host;

    AccountNewClickListener(AccountActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intentWrapper = new Intent(this.host, InputTextActivity.class);
        intentWrapper.putExtra("title", this.host.getString(R.string.KEY_ACTIVITY_NEW_ACCOUNT_DESCRIPTION));
        intentWrapper.putExtra("text", this.host.descriptionText.getText().toString());
        this.host.startActivityForResult(intentWrapper, AccountActivity.requestDescription);
    }
}
