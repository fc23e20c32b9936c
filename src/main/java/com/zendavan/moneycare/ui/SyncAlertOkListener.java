/*
 * OK handler for the sync alert. Its body is empty, so pressing OK only closes the dialog, which
 * AlertDialog does on its own.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class SyncAlertOkListener implements OnClickListener {

	final SettingsSyncClickListener owner;
	
	SyncAlertOkListener(SettingsSyncClickListener owner) {
		super();
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		
	} 
}
