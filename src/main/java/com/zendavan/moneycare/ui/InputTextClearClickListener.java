package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click para o botão limpar da tela de entrada de textos. Limpa o campo de texto.
 */
class InputTextClearClickListener implements View.OnClickListener {

	private final InputTextActivity activity;

	InputTextClearClickListener(InputTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Empties the field; the entry is neither confirmed nor cancelled here.
		activity.textField.setText("");
	}

}
