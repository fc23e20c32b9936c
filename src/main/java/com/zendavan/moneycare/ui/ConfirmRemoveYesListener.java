/*
 * Final Yes of the two-step account removal: shows progress on UserLoggedInActivity, then asks
 * AccountService.deleteAccount to remove the account using the application's sync info.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.database.AccountService;

class ConfirmRemoveYesListener implements DialogInterface.OnClickListener {
    final RemoveAccountConfirmListener owner;

    ConfirmRemoveYesListener(RemoveAccountConfirmListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // owner.owner.owner climbs from RemoveAccountConfirmListener through
        // RemoveAccountClickListener to the UserLoggedInActivity.
        owner.owner.owner.showProgress();

        AccountService.deleteAccount(owner.owner.owner, MoneyCareApplication.getInstance().getSyncInfo(),
                new RemoveAccountCallback(this));
    }
}
