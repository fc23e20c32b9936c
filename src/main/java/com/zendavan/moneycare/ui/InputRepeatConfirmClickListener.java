package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click da tela de seleção de repetições de lançamentos. Cancela a seleção.
 */
class InputRepeatConfirmClickListener implements View.OnClickListener {

	private final InputRepeatOptionsActivity activity;

	InputRepeatConfirmClickListener(InputRepeatOptionsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Calls cancel; the repeat options are not saved here.
	 */
	@Override
	public void onClick(View v) {
		activity.cancel();
	}

}
