package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Listener de teclas para a popup de ajustes de proteção por senha. Não consome nenhuma tecla.
 */
class ProtectionKeyListener implements DialogInterface.OnKeyListener {

	@SuppressWarnings("unused")
	private final ProtectionActivity activity;

	ProtectionKeyListener(ProtectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returns false for every key, so the dialog's default handling still runs.
		return false;
	}

}
