/*
 * Asks for confirmation before a reset in a non-cancelable dialog. Its buttons offer an app-only
 * reset, cancel and, only when sync info exists, a reset of both the app and the server.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;

class SettingsResetClickListener implements OnClickListener {

	final SettingsActivity settingsActivity;
	
	SettingsResetClickListener(SettingsActivity settingsActivity) {
		super();
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog alertDialog = new AlertDialog.Builder(settingsActivity).create();
        alertDialog.setTitle(settingsActivity.getString(R.string.KEY_APP_TITLE));
        alertDialog.setMessage(settingsActivity.getString(R.string.KEY_MSG_RESET_APP));
        // ResetAppOnlyClickListener reaches the settings activity through this owner, which it
        // needs to send its broadcast and show its success alert.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, settingsActivity.getString(R.string.KEY_RESET_ONLYAPP), new ResetAppOnlyClickListener(this));
        
        // Resetting the server data is only offered to synced users
        if(MoneyCareApplication.getInstance().getSyncInfo()!=null)
        	alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, settingsActivity.getString(R.string.KEY_RESET_APPANDSERVER), new ResetDataClickListener(this));
        
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, settingsActivity.getString(R.string.KEY_CANCEL), new SettingsNoOpClickListener(this));
        // Because the dialog is not cancelable, Back and taps outside it do not close it.
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new SettingsKeyIgnoreListener(this));
        alertDialog.show();
	}
}
