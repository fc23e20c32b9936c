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
		// Reports the accepted code with RESULT_OK, then closes the screen.
		activity.setResult(ProtectionActivity.RESULT_OK);
		activity.finish();
	}

}
