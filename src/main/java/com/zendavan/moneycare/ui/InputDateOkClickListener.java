package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click para o botão OK da tela de seleção de datas. Confirma a data escolhida.
 */
class InputDateOkClickListener implements View.OnClickListener {

	private final InputDateActivity activity;

	InputDateOkClickListener(InputDateActivity activity) {
		this.activity = activity;
	}

	/**
	 * Same confirmation as the keyboard's done action.
	 */
	@Override
	public void onClick(View v) {
		activity.confirmDate();
	}

}
