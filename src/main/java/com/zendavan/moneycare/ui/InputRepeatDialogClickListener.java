package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

/**
 * Listener de click para a caixa de diálogo da tela de seleção de repetições. Cancela a seleção.
 */
class InputRepeatDialogClickListener implements DialogInterface.OnClickListener {

	private final InputRepeatOptionsActivity activity;
	
	InputRepeatDialogClickListener(InputRepeatOptionsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every button cancels, whichever one was pressed.
		activity.cancel();
	}

}
