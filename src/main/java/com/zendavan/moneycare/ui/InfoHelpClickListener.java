package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.zendavan.moneycare.MoneyCareApplication;

/**
* Listener de click para o botão ajuda da tela de informações. Abre um navegador para o servidor online de ajuda.
 */
class InfoHelpClickListener implements View.OnClickListener {

	private final InfoActivity activity;

	InfoHelpClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The event is recorded before the browser starts, so it counts even if opening the page
		// fails.
		MoneyCareApplication.getInstance().getAnalytics().send(new HitBuilders.EventBuilder().setCategory("App").setAction("Abriu help").build());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.studio.example/moneycare/help"));
		// This screen stays open behind the browser.
		activity.startActivity(intent);
	}

}
