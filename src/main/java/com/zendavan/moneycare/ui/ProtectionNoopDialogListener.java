package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

/**
 * Listener de manipulação de evento de diálogo para a tela de proteção por senha. Ignora o clique.
 */
class ProtectionNoopDialogListener implements DialogInterface.OnClickListener {

	@SuppressWarnings("unused")
	private final ProtectionActivity activity;

	ProtectionNoopDialogListener(ProtectionActivity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing for any button.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//	No operation!
	}

}
