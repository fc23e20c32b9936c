/*
 * Ad listener that shows the transaction screen's interstitial ad as soon as it finishes loading.
 */
package com.zendavan.moneycare.ui;

import com.google.android.gms.ads.AdListener;

class TransactionAdListener extends AdListener {
	final TransactionActivity activity;

	TransactionAdListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		this.activity.interstitialAd.show();
	}
}
