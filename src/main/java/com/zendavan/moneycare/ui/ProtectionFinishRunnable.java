package com.zendavan.moneycare.ui;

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
		// Closes the screen without setting a result.
		activity.finish();
	}

}
