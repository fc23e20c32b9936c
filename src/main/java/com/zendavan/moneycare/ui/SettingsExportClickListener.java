/*
 * Opens the export settings screen on click. It is started with startActivity rather than for a
 * result, so no result comes back to the settings activity.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SettingsExportClickListener implements OnClickListener {

	final SettingsActivity settingsActivity;
	
	SettingsExportClickListener(SettingsActivity settingsActivity) {
		super();
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(settingsActivity, SettingsExportActivity.class);
		settingsActivity.startActivity(intent);
	}
}
