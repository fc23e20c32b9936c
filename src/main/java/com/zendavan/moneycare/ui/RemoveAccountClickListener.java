/*
 * Opens the first of two confirmations before an account is removed; its positive button leads
 * through RemoveAccountConfirmListener to the second dialog, while No, with a null listener, only
 * closes it.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.view.View;

import com.zendavan.moneycare.R;

class RemoveAccountClickListener implements View.OnClickListener {
    final UserLoggedInActivity owner;

    RemoveAccountClickListener(UserLoggedInActivity pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(View v) {
        // Of the two setOnKeyListener calls, the later one replaces the earlier, so
        // RemoveAccountFirstKeyListener is the one attached; setCancelable(false) keeps Back and
        // outside taps from dismissing the dialog.
        new AlertDialog.Builder(owner).setTitle(R.string.KEY_APP_TITLE)
                .setMessage(R.string.KEY_MSG_CONFIRM_REMOVE_USER_ACCOUNT)
                .setPositiveButton(R.string.KEY_MSG_REMOVE_USER_ACCOUNT, new RemoveAccountConfirmListener(this))
                .setNegativeButton(R.string.KEY_NO, null).setCancelable(false)
                .setOnKeyListener(new RemoveAccountSecondKeyListener(this)).setCancelable(false)
                .setOnKeyListener(new RemoveAccountFirstKeyListener(this)).show();
    }
}
