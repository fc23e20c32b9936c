package com.zendavan.moneycare.ui;

import android.app.Activity;

/**
 * Tarefa para finalizar a tela de proteção por senha.
 */
class ProtectionFinishRunnable implements Runnable {

	private final ProtectionActivity activity;

	ProtectionFinishRunnable(ProtectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Closes the screen with RESULT_OK, so the screen that asked for the code goes on.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
