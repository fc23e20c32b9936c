/*
 * Positive-button listener of the lite build's limit dialog in TransactionActivity; it opens the
 * store page for a fixed package id, not the running app's own.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buy button of the lite limit dialog: opens the full version's page in the store.
 */
class BuyLiteListener implements DialogInterface.OnClickListener {

	/**
	 * Used only to start the store activity.
	 */
	private final TransactionActivity activity;

	BuyLiteListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.zendavan.moneycare"));
		activity.startActivity(intent);
	}
}
