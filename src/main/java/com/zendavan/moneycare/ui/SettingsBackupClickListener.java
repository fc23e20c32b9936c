/*
 * Sends the app's data as a JSON backup to the app installed under a fixed package name. If that
 * package has no launchable app, an alert says so; otherwise the backup is sent to it as plain
 * text. Any exception along the way shows an error alert instead.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.database.BackupHelper;

import org.json.JSONObject;

class SettingsBackupClickListener implements OnClickListener {

	final SettingsActivity settingsActivity;
	
	SettingsBackupClickListener(SettingsActivity settingsActivity) {
		super();
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		PackageManager manager = settingsActivity.getPackageManager();
        try {
        	// A null launch intent means no launchable app is installed under that package name.
        	Intent intent = manager.getLaunchIntentForPackage("com.zendavan.moneycare");
        	if (intent == null) {
        		new AlertDialog.Builder(settingsActivity)
                .setTitle(R.string.KEY_APP_TITLE)                                               
                .setMessage(R.string.KEY_MSG_DONT_HAVE_MONEYCAREFULL)                                  
                .setPositiveButton(R.string.KEY_OK, new BackupAlertOkListener(this))
                .setCancelable(false)
                .setOnKeyListener(new BackupAlertKeyListener(this))
                .show();	
        	} else {
        		// Hand the backup as plain text over to the full version
        		JSONObject backup = BackupHelper.createBackup();
        		// setPackage sends the intent to that one package only, so no chooser appears and
        		// no other app receives the backup.
        		Intent newIntent = new Intent();
        		newIntent.setAction(Intent.ACTION_SEND);
        		newIntent.putExtra(Intent.EXTRA_TEXT, backup.toString());
        		newIntent.setType("text/plain");
        		newIntent.setPackage("com.zendavan.moneycare");
        		settingsActivity.startActivity(newIntent);
		   	}
     	} catch (Exception e) {
        	new AlertDialog.Builder(settingsActivity)
            .setTitle(R.string.KEY_APP_TITLE)                                             
            .setMessage(R.string.KEY_MSG_ERROR_MAKE_FILE_BACKUP)                             
            .setPositiveButton(R.string.KEY_OK, new BackupErrorOkListener(this))
            .setCancelable(false)
            .setOnKeyListener(new BackupErrorKeyListener(this))
            .show();	                    
        }
	}
}
