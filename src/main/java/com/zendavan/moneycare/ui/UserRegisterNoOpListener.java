/*
 * Dialog button handler for UserRegisterActivity whose onClick is empty, so pressing the button
 * only dismisses the dialog.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class UserRegisterNoOpListener implements DialogInterface.OnClickListener {
    final UserRegisterActivity owner;

    UserRegisterNoOpListener(UserRegisterActivity pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
