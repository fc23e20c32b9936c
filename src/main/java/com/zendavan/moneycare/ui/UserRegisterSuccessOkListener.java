/*
 * OK on the registration-success dialog closes UserRegisterActivity, reached through
 * UserRegisterCallback and then UserRegisterSubmitListener.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class UserRegisterSuccessOkListener implements DialogInterface.OnClickListener {
    final UserRegisterCallback owner;

    UserRegisterSuccessOkListener(UserRegisterCallback pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.owner.finish();
    }
}
