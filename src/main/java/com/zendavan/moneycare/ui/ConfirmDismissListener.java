/*
 * Dialog button handler that signs the user out through the activity held by its
 * LogoutClickListener owner.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
    final LogoutClickListener owner;

    ConfirmDismissListener(LogoutClickListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.signOut();
    }
}
