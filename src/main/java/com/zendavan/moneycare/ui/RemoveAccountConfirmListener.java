/*
 * Opens the second confirmation; only its Yes, through ConfirmRemoveYesListener, starts the
 * removal, and No, with a null listener, just closes the dialog.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zendavan.moneycare.R;

class RemoveAccountConfirmListener implements DialogInterface.OnClickListener {
    final RemoveAccountClickListener owner;

    RemoveAccountConfirmListener(RemoveAccountClickListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The builder gets owner.owner, the UserLoggedInActivity, because this listener's owner is
        // RemoveAccountClickListener and not a Context; again the later setOnKeyListener call is
        // the one kept.
        new AlertDialog.Builder(owner.owner).setTitle(R.string.KEY_APP_TITLE)
                .setMessage(R.string.KEY_MSG_CONFIRM_AGAIN_REMOVE_USER_ACCOUNT)
                .setPositiveButton(R.string.KEY_YES, new ConfirmRemoveYesListener(this)).setNegativeButton(R.string.KEY_NO, null)
                .setCancelable(false).setOnKeyListener(new ConfirmRemoveSecondKeyListener(this)).setCancelable(false)
                .setOnKeyListener(new ConfirmRemoveFirstKeyListener(this))
                .show();
    }
}
