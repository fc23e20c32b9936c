/*
 * Acts on the choice made in a sync-options dialog on UserLoggedInActivity. Choices 0 to 2 each
 * open a non-cancelable follow-up dialog whose positive or neutral button starts a CloudSync
 * operation and whose negative button signs the user out; choice 3 signs out at once. Each
 * follow-up listener reaches the activity through this object's owner field.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zendavan.moneycare.R;

class SyncOptionsDialogListener implements DialogInterface.OnClickListener {

    final UserLoggedInActivity owner;

    SyncOptionsDialogListener(UserLoggedInActivity pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the chosen item; any value other than 0 to 3 falls to default and
        // does nothing.
        switch (which) {
            // App data only: Yes backs data up to the server through AppDataSyncYesListener, No
            // signs out.
            case 0:

                new AlertDialog.Builder(owner).setTitle(R.string.KEY_APP_TITLE)
                        .setMessage(owner.getString(R.string.KEY_MSG_CONFIRM_ONLY_APP_DATA_SYNC))
                        .setPositiveButton(R.string.KEY_YES, new AppDataSyncYesListener(this))
                        .setNegativeButton(R.string.KEY_NO, new SyncOptionsCancelListener(this)).setCancelable(false)
                        .setOnKeyListener(new SyncOptionsKeyListener(this)).show();

                break;
            case 1:

                // Confirms the server-data option. Yes calls restoreFromServerData, and No signs
                // out.
                new AlertDialog.Builder(owner).setTitle(R.string.KEY_APP_TITLE)
                        .setMessage(owner.getString(R.string.KEY_MSG_CONFIRM_ONLY_SERVER_DATA_SYNC))
                        .setPositiveButton(R.string.KEY_YES, new ServerDataSyncYesListener(this))
                        .setNegativeButton(R.string.KEY_NO, new ServerDataSyncCancelListener(this)).setCancelable(false)
                        .setOnKeyListener(new AppDataSyncKeyListener(this)).show();

                break;
            // Merge: the positive button restores with the server merge option, the neutral button
            // with the app merge option, and Cancel signs out.
            case 2:
                new AlertDialog.Builder(owner).setTitle(R.string.KEY_APP_TITLE)
                        .setMessage(owner.getString(R.string.KEY_MSG_TRANSFER_OR_BACKUP_MERGE_OPTIONS))
                        .setPositiveButton(R.string.KEY_MSG_TRANSFER_OR_BACKUP_MERGE_CHOOSE_SERVER,
                                new MergeServerClickListener(this))
                        .setNeutralButton(R.string.KEY_MSG_TRANSFER_OR_BACKUP_MERGE_CHOOSE_APP,
                                new MergeAppClickListener(this))
                        .setNegativeButton(R.string.KEY_CANCEL, new MergeOptionsCancelListener(this)).setCancelable(false)
                        .setOnKeyListener(new MergeOptionsKeyListener(this)).show();
                break;
            // Signs out at once, with no confirmation dialog.
            case 3:
                owner.signOut();
                break;
            default:
                break;
        }
    }
}
