/*
 * Dialog button handler for TransactionActivity whose onClick is empty, so pressing the button
 * changes no transaction state.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
	final TransactionActivity activity;

	CancelDialogClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
