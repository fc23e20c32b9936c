/*
 * Dialog button handler for TransactionActivity with an empty onClick; pressing the button runs no
 * code of its own.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	final TransactionActivity activity;

	ConfirmDialogClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
