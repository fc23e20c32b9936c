/*
 * OK handler of the email-exists dialog; its onClick is empty, so the press only dismisses the
 * dialog.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class UserRegisterExistsOkListener implements DialogInterface.OnClickListener {
    final UserRegisterCallback owner;

    UserRegisterExistsOkListener(UserRegisterCallback pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
