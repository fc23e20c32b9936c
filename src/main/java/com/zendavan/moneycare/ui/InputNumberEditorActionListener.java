package com.zendavan.moneycare.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Listener de evento de ação do teclado virtual para a tela de seleção de números. Confirma o valor atual ao clicar no botão de concluir.
 */
class InputNumberEditorActionListener implements TextView.OnEditorActionListener {

	private final InputNumberActivity activity;

	InputNumberEditorActionListener(InputNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean consumed = false;
		// Only the done action is consumed; other actions return false so the keyboard's default
		// handling still runs.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.confirmNumber();
			consumed = true;
		}
		return consumed;
	}

}
