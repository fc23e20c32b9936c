/*
 * Lets the user pick the alert interval setting. It builds the seven AlertInterval choices as
 * label and value pairs, marks the stored interval as selected and opens the generic selection
 * screen. The screen's answer returns to the settings activity under requestAlertInterval.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.model.AlertInterval;
import com.zendavan.moneycare.model.RequestParam;

import java.util.ArrayList;

class SettingsAlertIntervalClickListener implements OnClickListener {

	final SettingsActivity settingsActivity;
	
	SettingsAlertIntervalClickListener(SettingsActivity settingsActivity) {
		super();
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(settingsActivity, InputSelectionActivity.class);
        // The list order is the order shown, from AlertIntervalNone through AlertIntervalSix. Each
        // label comes from a string resource, and each value is the enum's number as a decimal
        // string.
        ArrayList<RequestParam> alertIntervals = new ArrayList<RequestParam>();
        alertIntervals.add(new RequestParam(settingsActivity.getString(R.string.KEY_ALERT_INTERVAL_NONE), String.valueOf(AlertInterval.AlertIntervalNone.getValue())));
        alertIntervals.add(new RequestParam(settingsActivity.getString(R.string.KEY_ALERT_INTERVAL_ONE), String.valueOf(AlertInterval.AlertIntervalOne.getValue())));
        alertIntervals.add(new RequestParam(settingsActivity.getString(R.string.KEY_ALERT_INTERVAL_TWO), String.valueOf(AlertInterval.AlertIntervalTwo.getValue())));
        alertIntervals.add(new RequestParam(settingsActivity.getString(R.string.KEY_ALERT_INTERVAL_THREE), String.valueOf(AlertInterval.AlertIntervalThree.getValue())));
        alertIntervals.add(new RequestParam(settingsActivity.getString(R.string.KEY_ALERT_INTERVAL_FOUR), String.valueOf(AlertInterval.AlertIntervalFour.getValue())));
        alertIntervals.add(new RequestParam(settingsActivity.getString(R.string.KEY_ALERT_INTERVAL_FIVE), String.valueOf(AlertInterval.AlertIntervalFive.getValue())));
        alertIntervals.add(new RequestParam(settingsActivity.getString(R.string.KEY_ALERT_INTERVAL_SIX), String.valueOf(AlertInterval.AlertIntervalSix.getValue())));
        intent.putExtra("values", alertIntervals);
        // The stored preference is turned into a string the same way as the option values, so it
        // can be matched against one of them. This listener saves nothing itself.
        intent.putExtra("selectedValue", String.valueOf(AppPreferences.getAlertInterval().getValue()));
        intent.putExtra("title", settingsActivity.getString(R.string.KEY_MSG_INTERVAL));
        settingsActivity.startActivityForResult(intent, SettingsActivity.requestAlertInterval);
	}
}
