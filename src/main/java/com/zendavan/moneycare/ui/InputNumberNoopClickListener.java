package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click da tela de seleção de números que ignora o clique.
 */
class InputNumberNoopClickListener implements View.OnClickListener {

	@SuppressWarnings("unused")
	private final InputNumberActivity activity;

	InputNumberNoopClickListener(InputNumberActivity activity) {
		this.activity = activity;
	}

	/**
	 * Clicks are accepted and ignored.
	 */
	@Override
	public void onClick(View v) {
		//	No operation!
	}

}
