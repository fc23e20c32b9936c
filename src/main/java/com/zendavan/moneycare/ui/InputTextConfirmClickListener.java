package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click para o botão confirmar da tela de entrada de textos.
 */
class InputTextConfirmClickListener implements View.OnClickListener {

	private final InputTextActivity activity;

	InputTextConfirmClickListener(InputTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Calls confirmText, as the keyboard's done action does.
		activity.confirmText();
	}

}
