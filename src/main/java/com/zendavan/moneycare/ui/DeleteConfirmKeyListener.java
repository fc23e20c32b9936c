/*
 * Key listener for the recurring-delete dialog. It returns false for every key, so no key is
 * consumed here and the dialog handles each one itself.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DeleteConfirmKeyListener implements DialogInterface.OnKeyListener {
	final DeleteTransactionClickListener owner;

	DeleteConfirmKeyListener(DeleteTransactionClickListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

}
