package com.zendavan.moneycare.ui;

import android.view.View;

/**
 * Listener de click para o botão fechar da tela de relatórios. Volta para a tela anterior.
 */
class ReportCloseClickListener implements View.OnClickListener {

	private final ReportActivity activity;

	ReportCloseClickListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ends this screen only; returning to the previous screen is left to the back stack.
		activity.finish();
	}

}
