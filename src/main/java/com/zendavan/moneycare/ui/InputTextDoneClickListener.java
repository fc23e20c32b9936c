package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click da tela de entrada de textos. Cancela a entrada.
 */
class InputTextDoneClickListener implements View.OnClickListener {

	private final InputTextActivity activity;

	InputTextDoneClickListener(InputTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Cancels the text entry rather than confirming it.
		activity.cancel();
	}

}
