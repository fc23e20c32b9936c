/*
 * Click listener for the info screen's rate button: it sends an analytics event through the app's
 * tracker, then opens the store page of the running build.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.zendavan.moneycare.MoneyCareApplication;

/**
 * Rate button of the info screen: opens the app's page in the store, found by its package name.
 */
class RateClickListener implements View.OnClickListener {

	private final InfoActivity activity;

	RateClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The event goes out first, so it is sent even if opening the store fails.
		MoneyCareApplication.getInstance().getAnalytics().send(new HitBuilders.EventBuilder().setCategory("App").setAction("Abriu avaliar").build());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// getPackageName makes the link follow whichever build is running.
		intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
		activity.startActivity(intent);
	}

}
