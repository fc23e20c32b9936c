/*
 * Dialog button handler for TransactionActivity whose onClick is empty, so the button triggers no
 * code here.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final TransactionActivity activity;

	NoOpClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
