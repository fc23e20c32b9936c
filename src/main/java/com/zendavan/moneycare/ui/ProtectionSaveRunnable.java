package com.zendavan.moneycare.ui;

import android.app.Activity;
import android.content.Intent;

import com.zendavan.moneycare.common.AppPreferences;

/**
 * Tarefa para salvar a proteção por senha e fechar a tela com resultado positivo.
 */
class ProtectionSaveRunnable implements Runnable {

	private final ProtectionActivity activity;

	ProtectionSaveRunnable(ProtectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Stores enteredCode, not confirmCode, before reporting RESULT_OK and closing.
		AppPreferences.setProtectionCode(activity.enteredCode);
		Intent intent = new Intent();
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
