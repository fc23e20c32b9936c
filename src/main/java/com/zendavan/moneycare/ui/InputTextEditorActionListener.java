package com.zendavan.moneycare.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Listener de evento de ação do teclado virtual para a tela de entrada de textos. Confirma o texto atual ao clicar no botão de concluir.
 */
class InputTextEditorActionListener implements TextView.OnEditorActionListener {

	private final InputTextActivity activity;

	InputTextEditorActionListener(InputTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean consumed = false;
		// Only the done action is consumed; other actions return false so the keyboard's default
		// handling runs.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.confirmText();
			consumed = true;
		}
		return consumed;
	}

}
