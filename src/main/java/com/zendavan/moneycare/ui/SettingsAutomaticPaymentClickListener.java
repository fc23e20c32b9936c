/*
 * Click listener on the settings screen that flips the automatic-payment preference and shows the
 * saved value on its button. The home screen then marks due unpaid rows paid when it resumes, as
 * automaticPaymentMarksDueRowsOnResume checks.
 */
package com.zendavan.moneycare.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.zendavan.moneycare.common.AppPreferences;

/**
 * Flips the automatic-payment preference.
 */
class SettingsAutomaticPaymentClickListener implements OnClickListener {

	final SettingsActivity settingsActivity;
	
	SettingsAutomaticPaymentClickListener(SettingsActivity settingsActivity) {
		super();
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		// The new value is the negation of the stored one, read at click time, so repeated taps
		// alternate.
		AppPreferences.setAutomaticPayment(!AppPreferences.getAutomaticPayment());
    	// The button shows the stored value; no reload broadcast is sent here.
    	settingsActivity.automaticPaymentButton.setSelected(AppPreferences.getAutomaticPayment());
	}
}
