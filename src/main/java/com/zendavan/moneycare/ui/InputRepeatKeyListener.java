package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Listener de teclas para a tela de seleção de repetições. Não consome nenhuma tecla.
 */
class InputRepeatKeyListener implements DialogInterface.OnKeyListener {

	@SuppressWarnings("unused")
	private final InputRepeatOptionsActivity activity;

	InputRepeatKeyListener(InputRepeatOptionsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns false for every key, so the dialog's default handling still runs.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

}
