package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click para o botão toggle da tela de conta. Marca ou desmarca o campo <code>selected</code> da view.
 */
class AccountToggleClickListener implements View.OnClickListener {

	private final AccountActivity activity;

	AccountToggleClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only flips the button's selected state; no other account state changes here.
	 */
	@Override
	public void onClick(View v) {
		activity.defaultButton.setSelected(!activity.defaultButton.isSelected());
	}

}
