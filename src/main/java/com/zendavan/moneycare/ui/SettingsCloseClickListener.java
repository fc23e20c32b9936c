/*
 * Closes the settings screen on click by finishing the settings activity.
 */
package com.zendavan.moneycare.ui;

import android.view.View;
import android.view.View.OnClickListener;

class SettingsCloseClickListener implements OnClickListener {

	final SettingsActivity settingsActivity;
	
	SettingsCloseClickListener(SettingsActivity settingsActivity) {
		super();
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		settingsActivity.finish();
	}
}
