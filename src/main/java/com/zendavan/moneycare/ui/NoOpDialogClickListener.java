/*
 * TransactionActivity dialog button handler with an empty onClick; choosing the button changes
 * nothing on screen or in the database.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final TransactionActivity activity;

	NoOpDialogClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
