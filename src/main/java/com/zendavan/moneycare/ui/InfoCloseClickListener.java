package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click para o botão fechar da tela de informações. Volta para a tela anterior.
 */
class InfoCloseClickListener implements View.OnClickListener {

	private final InfoActivity activity;

	InfoCloseClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Ends this screen only; returning to the previous screen is left to the back stack.
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
