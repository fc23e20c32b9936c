/*
 * Click listener on the settings screen that flips the consider-just-done preference, then
 * broadcasts "reloadData" so listening screens recompute. With this preference on, the home
 * balance cell changes with a row's paid state, as
 * rowIconAndFormButtonMarkPaidAndTheBalanceFollows checks.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendavan.moneycare.common.AppPreferences;

/**
 * Flips the consider-just-done preference and tells other screens to reload.
 */
class SettingsConsiderJustDoneClickListener implements OnClickListener {

	final SettingsActivity settingsActivity;
	
	SettingsConsiderJustDoneClickListener(SettingsActivity settingsActivity) {
		super();
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		// The setter gets the opposite of the value stored now, so every tap flips it once.
		AppPreferences.setConsiderJustDone(!AppPreferences.getConsiderJustDone());
    	// The button reads the stored value back, so it always shows what was saved.
    	settingsActivity.considerJustClearedButton.setSelected(AppPreferences.getConsiderJustDone());
    	// Screens listening for "reloadData" recompute with the new setting.
    	Intent intent = new Intent("reloadData");
	    // Delivery is queued on the main thread, so receivers see the preference already saved.
	    LocalBroadcastManager.getInstance(settingsActivity).sendBroadcast(intent);
	}
}
