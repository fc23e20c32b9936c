package com.zendavan.moneycare.ui;

import com.google.android.gms.ads.AdListener;

class HomeAdListener extends AdListener {
	final HomeActivity activity;
	
	HomeAdListener(HomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps the base AdListener behaviour, then calls show() on interstitialAd.
	 */
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		
		this.activity.interstitialAd.show();
	}
}
