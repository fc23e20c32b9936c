package com.zendavan.moneycare.ui;

import com.google.android.gms.ads.a_2;

class TransactionAdListener extends a_2 {
	final TransactionActivity activity;

	TransactionAdListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// The base behaviour is kept by calling super before acting on interstitialAd.
		super.a();
		this.activity.interstitialAd.a();
	}
}
