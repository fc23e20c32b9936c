package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click da tela de seleção de itens.
 */
class InputSelectionConfirmClickListener implements View.OnClickListener {

	private final InputSelectionActivity activity;

	InputSelectionConfirmClickListener(InputSelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Calls cancel only; no item is returned from here.
		activity.cancel();
	}

}
