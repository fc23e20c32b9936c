package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Listener de teclas para o diálogo de e-mails inexistentes no dispositivo. Não consome nenhuma tecla.
 */
class EmailChooserKeyListener implements DialogInterface.OnKeyListener {

	/**
	 * Kept but never read.
	 */
	@SuppressWarnings("unused")
	private final InfoEmailClickListener emailListener;

	EmailChooserKeyListener(InfoEmailClickListener emailListener) {
		this.emailListener = emailListener;
	}

	/**
	 * Returns false for every key, so the dialog's normal key handling still runs.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

}
