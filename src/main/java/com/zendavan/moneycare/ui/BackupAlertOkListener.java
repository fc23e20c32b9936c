/*
 * OK handler for the alert shown when the backup package has no launchable app. Its body is empty,
 * so pressing OK only closes the dialog, which AlertDialog does by itself.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class BackupAlertOkListener implements OnClickListener {

	final SettingsBackupClickListener owner;
	
	BackupAlertOkListener(SettingsBackupClickListener owner) {
		super();
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		
	} 
}
