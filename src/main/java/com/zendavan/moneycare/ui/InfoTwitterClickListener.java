package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.zendavan.moneycare.MoneyCareApplication;

/**
* Listener de click para o botão twitter da tela de informações. Registra o evento e abre um navegador para a página no Twitter.
 */
class InfoTwitterClickListener implements View.OnClickListener {

	private final InfoActivity activity;

	InfoTwitterClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The event is recorded before the browser starts, so it counts even if opening the page
		// fails.
		MoneyCareApplication.getInstance().getAnalytics().send(new HitBuilders.EventBuilder().setCategory("App").setAction("Compartilhou via Twitter").build());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.twitter.com/examplestudio"));
		// This screen stays open behind the browser.
		activity.startActivity(intent);
	}

}
