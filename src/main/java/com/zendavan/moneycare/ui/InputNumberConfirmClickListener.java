package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click da tela de seleção de números. Cancela a entrada do número.
 */
class InputNumberConfirmClickListener implements View.OnClickListener {

	private final InputNumberActivity activity;

	InputNumberConfirmClickListener(InputNumberActivity activity) {
		this.activity = activity;
	}

	/**
	 * Cancels the entry rather than confirming the typed value.
	 */
	@Override
	public void onClick(View v) {
		activity.cancelNumber();
	}

}
