package com.zendavan.moneycare.ui;

import com.google.android.gms.ads.AdListener;

class HomeAdListener extends AdListener {
	final HomeActivity activity;
	
	HomeAdListener(HomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps the base AdListener behaviour, then calls a() on interstitialAd.
	 */
	@Override
	public void a() {
		super.a();
		
		this.activity.interstitialAd.a();
	}
}
