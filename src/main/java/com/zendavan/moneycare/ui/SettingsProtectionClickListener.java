/*
 * Toggles the protection setting. Turning it on opens the protection screen for a result under
 * requestProtection, while turning it off takes effect at once.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendavan.moneycare.common.AppPreferences;

class SettingsProtectionClickListener implements OnClickListener {

	final SettingsActivity settingsActivity;	
	
	SettingsProtectionClickListener(SettingsActivity settingsActivity) {
		super();
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		if (!AppPreferences.getUseProtection()) {
            Intent intent = new Intent(settingsActivity, ProtectionActivity.class);
            intent.putExtra("showForRecord", true);
            settingsActivity.startActivityForResult(intent, SettingsActivity.requestProtection);
    	} else {
    		// The flag is cleared first, so the button's selected state, read back from
    		// preferences, comes out false. The stored code is then blanked.
    		AppPreferences.setUseProtection(false);
    		settingsActivity.protectionButton.setSelected(AppPreferences.getUseProtection());
    		AppPreferences.setProtectionCode("");
    	}
	}
}
