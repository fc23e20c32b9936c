package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click para o botão OK da tela de seleção de repetições de lançamentos. Salva as opções de repetição.
 */
class InputRepeatDoneClickListener implements View.OnClickListener {

	private final InputRepeatOptionsActivity activity;

	InputRepeatDoneClickListener(InputRepeatOptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every click runs the same save; the clicked view is not read.
		activity.saveRepeatOptions();
	}

}
