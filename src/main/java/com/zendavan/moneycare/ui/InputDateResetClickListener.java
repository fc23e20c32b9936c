package com.zendavan.moneycare.ui;

import android.view.View;

import java.util.Calendar;

/**
 * Listener de click para o botão redefinir da tela de seleção de datas. Redefine para a data inicial.
 */
class InputDateResetClickListener implements View.OnClickListener {

	private final InputDateActivity activity;

	InputDateResetClickListener(InputDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Cloned because Calendar is mutable; sharing the object would let later picker changes
		// alter the initial date.
		activity.selectedDate = (Calendar) activity.initialDate.clone();
		activity.showSelectedDate();
	}

}
