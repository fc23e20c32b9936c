/*
 * Opens the date input screen preset with the transaction's current date. The chosen date returns
 * to TransactionActivity under requestDate.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

import com.zendavan.moneycare.R;

class DateClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	DateClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, InputDateActivity.class);
		intent.putExtra("title", this.activity.getString(R.string.KEY_DATE));
		// The date is passed without a null check, unlike the amount in AmountClickListener.
		intent.putExtra("date", this.activity.transaction.getDate());
		this.activity.startActivityForResult(intent, TransactionActivity.requestDate);
	}
}
