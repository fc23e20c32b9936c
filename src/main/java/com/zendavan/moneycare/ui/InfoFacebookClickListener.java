package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.zendavan.moneycare.MoneyCareApplication;

/**
* Listener de click para o botão do Facebook da tela de informações. Abre se o navegador para abrir a página da app no Facebook.
 */
class InfoFacebookClickListener implements View.OnClickListener {

	private final InfoActivity activity;

	InfoFacebookClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The event is recorded before the browser starts, so it counts even if opening the page
		// fails.
		MoneyCareApplication.getInstance().getAnalytics().send(new HitBuilders.EventBuilder().setCategory("App").setAction("Compartilhou via Facebook").build());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.facebook.com/exampleapp"));
		// This screen stays open behind the browser.
		activity.startActivity(intent);
	}

}
