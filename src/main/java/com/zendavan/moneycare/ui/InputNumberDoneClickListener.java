package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click para o botão OK da tela de seleção de números. Confirma o valor escolhido.
 */
class InputNumberDoneClickListener implements View.OnClickListener {

	private final InputNumberActivity activity;

	InputNumberDoneClickListener(InputNumberActivity activity) {
		this.activity = activity;
	}

	/**
	 * Same confirmation as the keyboard's done action.
	 */
	@Override
	public void onClick(View v) {
		activity.confirmNumber();
	}

}
