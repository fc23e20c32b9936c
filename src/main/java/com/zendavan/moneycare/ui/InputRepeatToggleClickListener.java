package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click para o botão toggle da tela de seleção de repetições de lançamentos. Marca ou desmarca o botão de parcelas.
 */
class InputRepeatToggleClickListener implements View.OnClickListener {

	private final InputRepeatOptionsActivity activity;

	InputRepeatToggleClickListener(InputRepeatOptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only flips the installments button's selected state; nothing is saved here.
		activity.installmentsButton.setSelected(!activity.installmentsButton.isSelected());
	}

}
