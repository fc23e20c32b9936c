package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click da tela de seleção de datas. Cancela a seleção.
 */
class InputDateConfirmClickListener implements View.OnClickListener {

	private final InputDateActivity activity;

	InputDateConfirmClickListener(InputDateActivity activity) {
		this.activity = activity;
	}

	/**
	 * Cancels the date entry rather than confirming the current selection.
	 */
	@Override
	public void onClick(View v) {
		activity.cancelDate();
	}

}
