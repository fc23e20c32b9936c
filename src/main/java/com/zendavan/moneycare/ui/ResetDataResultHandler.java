/*
 * Receives the outcome of the server data reset started by ResetDataClickListener, which opens a
 * database transaction before the call and hands it here. Failure ends that transaction without
 * marking it successful, so it rolls back, and then shows a reset error dialog. Success
 * reinitializes the app, commits the transaction, sends a local "reloadData" broadcast and shows a
 * success dialog whose button closes the settings screen. Both paths hide the progress indicator
 * shown when the reset began.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.analytics.HitBuilders;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.CountedName;

class ResetDataResultHandler implements SelectionListener {
	final ResetDataClickListener owner;
	final SQLiteDatabase database;

	ResetDataResultHandler(ResetDataClickListener owner, SQLiteDatabase database) {
		this.owner = owner;
		this.database = database;
	}

	/**
	 * The error argument is never read here, so the catch path in ResetDataClickListener can pass
	 * null.
	 */
	@Override
	public void onFailure(CountedName error) {
		this.database.endTransaction();
		this.owner.owner.settingsActivity.hideProgress();
		new AlertDialog.Builder(this.owner.owner.settingsActivity).setTitle(R.string.KEY_APP_TITLE)
				.setMessage(R.string.KEY_RESET_ERROR_APP)
				.setPositiveButton(R.string.KEY_OK, new ResetErrorClickListener(this)).setCancelable(false)
				.setOnKeyListener(new ResetErrorKeyListener(this)).show();
	}

	@Override
	public void onSuccess() {
		MoneyCareApplication.getInstance().getAnalytics()
				.send(new HitBuilders.EventBuilder().setCategory("App").setAction("Resetou o app e servidor").build());
		MoneyCareApplication.getInstance().initializeApp();
		// Only this path marks the transaction successful, so the endTransaction below commits,
		// while the one in onFailure rolls back.
		this.database.setTransactionSuccessful();
		this.database.endTransaction();
		Intent intent = new Intent("reloadData");
		LocalBroadcastManager.getInstance(this.owner.owner.settingsActivity).sendBroadcast(intent);
		this.owner.owner.settingsActivity.hideProgress();
		new AlertDialog.Builder(this.owner.owner.settingsActivity).setTitle(R.string.KEY_APP_TITLE)
				.setMessage(R.string.KEY_RESET_SUCCESS_APP)
				.setPositiveButton(R.string.KEY_OK, new ResetSuccessClickListener(this)).setCancelable(false)
				.setOnKeyListener(new ResetSuccessKeyListener(this)).show();
	}
}
