package com.zendavan.moneycare.ui;

import android.graphics.Color;

import com.zendavan.moneycare.R;

/**
 * Tarefa para trocar a cor do texto de instrução e exibir instrução de entrar o código na tela de proteção por senha.
 */
class ProtectionResetHintRunnable implements Runnable {

	private final ProtectionActivity activity;

	ProtectionResetHintRunnable(ProtectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Sets the text to opaque black, then asks the user to enter the code again.
		activity.titleLabel.setTextColor(Color.parseColor("#000000"));
		activity.titleLabel.setText(activity.getString(R.string.KEY_LABEL_ENTER_ACCESS_CODE));
	}

}
