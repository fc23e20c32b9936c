package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * redefine o valor para a tela de seleção de números. Redefine o valor para zero.
 */
class InputNumberZeroClickListener implements View.OnClickListener {

	private final InputNumberActivity activity;

	InputNumberZeroClickListener(InputNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Sets the value to zero, then calls showCurrentNumber.
		activity.currentNumber = 0;
		activity.showCurrentNumber();
	}

}
