/*
 * Handles the sync setting. The lite build only shows a non-cancelable alert. Other builds open
 * the logged-in screen when sync info exists and the login screen when it does not.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.AppConstants;

class SettingsSyncClickListener implements OnClickListener {

	final SettingsActivity settingsActivity;
	
	SettingsSyncClickListener(SettingsActivity settingsActivity) {
		super();
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		if(!AppConstants.isLite) {
			// Non-null sync info counts as signed in. The wasLoggedIn extra is set to true only on
			// this path.
			if(MoneyCareApplication.getInstance().getSyncInfo()!=null) {
				Intent intent = new Intent(settingsActivity, UserLoggedInActivity.class);
				intent.putExtra("wasLoggedIn", true);
				settingsActivity.startActivity(intent);
			}
			else {
				Intent intent = new Intent(settingsActivity, SyncUserLoginActivity.class);
				settingsActivity.startActivity(intent);
			}
		}
		else {
			new AlertDialog.Builder(settingsActivity)
	        .setTitle(R.string.KEY_APP_TITLE)                                             
	        .setMessage(R.string.KEY_SYNC_ONLY_FULL_VERSION)                             
	        .setPositiveButton(R.string.KEY_OK, new SyncAlertOkListener(this))
	        .setCancelable(false)
	        .setOnKeyListener(new SyncAlertKeyListener(this))
	        .show();
		}
	}
}
