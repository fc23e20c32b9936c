/*
 * Cancel button of the merge dialog; choosing it signs the user out of UserLoggedInActivity rather
 * than just closing the dialog.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class MergeOptionsCancelListener implements DialogInterface.OnClickListener {
    final SyncOptionsDialogListener owner;

    MergeOptionsCancelListener(SyncOptionsDialogListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.signOut();
    }
}
