package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.database.CloudSync;

class ResetDataClickListener implements DialogInterface.OnClickListener {
	final SettingsResetClickListener owner;

	ResetDataClickListener(SettingsResetClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.settingsActivity.showProgress();
		SQLiteDatabase writableDatabase = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
		try {
			// The transaction stays open across the asynchronous reset; ResetDataResultHandler
			// ends it in either callback.
			writableDatabase.beginTransaction();
			CloudSync.resetServerData(new ResetDataResultHandler(this, writableDatabase));
		} catch (Exception ex) {
			// If the reset call throws, the handler's failure path ends the transaction without
			// setTransactionSuccessful, rolling it back, hides the progress and shows the error.
			new ResetDataResultHandler(this, writableDatabase).onFailure(null);
			MoneyCareApplication.getInstance().setSyncInProgress(false);
		}
	}
}
