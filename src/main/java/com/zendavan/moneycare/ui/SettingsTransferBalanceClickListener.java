/*
 * Click listener on the settings screen that flips the transfer-balance preference, then
 * broadcasts "reloadData" so open screens recompute. With it on, the home balance panel shows the
 * carried last-month balance cell, as balancePanelOpensClosesAndShowsTheMonth checks.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendavan.moneycare.common.AppPreferences;

/**
 * Flips the transfer-balance preference and tells other screens to reload.
 */
class SettingsTransferBalanceClickListener implements OnClickListener {

	final SettingsActivity settingsActivity;
	
	SettingsTransferBalanceClickListener(SettingsActivity settingsActivity) {
		super();
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		// The new value is the opposite of the one stored at click time.
		AppPreferences.setTransferBalance(!AppPreferences.getTransferBalance());
    	// The button reads the stored value back, so it always shows what was saved.
    	settingsActivity.transferBalanceButton.setSelected(AppPreferences.getTransferBalance());
    	// Screens listening for "reloadData" recompute with the new setting.
    	Intent intent = new Intent("reloadData");
    	// The broadcast goes out after the preference is saved, so reloads read the new value.
    	LocalBroadcastManager.getInstance(settingsActivity).sendBroadcast(intent);
	}
}
