/*
 * Resets the app's local state when the app-only button of the reset dialog is pressed. It then
 * tells other parts of the app to reload and shows a non-cancelable success alert.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.analytics.HitBuilders;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;

class ResetAppOnlyClickListener implements OnClickListener {

	final SettingsResetClickListener owner;
	
    ResetAppOnlyClickListener(SettingsResetClickListener owner) {
		super();
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
    	// An analytics event records the reset before any data is changed.
    	MoneyCareApplication.getInstance().getAnalytics().send(new HitBuilders.EventBuilder().setCategory("App").setAction("Resetou o app").build());

    	MoneyCareApplication.getInstance().initializeApp();
		
		// The broadcast goes out after initializeApp so that local receivers for reloadData see
		// the reset state. LocalBroadcastManager keeps it inside this app's process.
		Intent intent = new Intent("reloadData");
		LocalBroadcastManager.getInstance(owner.settingsActivity).sendBroadcast(intent);	
            							
		// The settings activity is reached through the owner listener and is used as the context
		// for this success alert.
		new AlertDialog.Builder(owner.settingsActivity)
   		.setTitle(R.string.KEY_APP_TITLE)                                             
   		.setMessage(R.string.KEY_RESET_SUCCESS_APP)                             
   		.setPositiveButton(R.string.KEY_OK, new FinishDialogClickListener(this))
   		.setCancelable(false)
   		.setOnKeyListener(new ResetAlertKeyListener(this))
   		.show();	      
	}
}
