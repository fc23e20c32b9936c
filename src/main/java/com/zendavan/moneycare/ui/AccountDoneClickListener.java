package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click para o botão OK da tela de conta. Salva a conta.
 */
class AccountDoneClickListener implements View.OnClickListener {

	private final AccountActivity activity;

	AccountDoneClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Calls save; the clicked view is not used.
		activity.save();
	}

}
