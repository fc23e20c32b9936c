package com.zendavan.moneycare.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Listener de click para o botão cancelar da tela de proteção por senha. Fecha a popup trazendo um Intent de saída.
 */
class ProtectionCancelClickListener implements View.OnClickListener {

	private final ProtectionActivity activity;

	ProtectionCancelClickListener(ProtectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An empty intent with RESULT_CANCELED, so the caller sees the cancel and gets no data.
		Intent intent = new Intent();
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}

}
