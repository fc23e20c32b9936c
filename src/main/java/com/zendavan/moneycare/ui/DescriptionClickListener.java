/*
 * Opens the text input screen preset with the description currently shown on screen. The edited
 * text returns to TransactionActivity under requestText.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

import com.zendavan.moneycare.R;

class DescriptionClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	DescriptionClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, InputTextActivity.class);
		intent.putExtra("title", this.activity.getString(R.string.KEY_ACTIVITY_TRANSACTION_DESCRIPTION));
		// Reads the text displayed in descriptionText, not the description stored on the
		// transaction object.
		intent.putExtra("text", this.activity.descriptionText.getText().toString());
		this.activity.startActivityForResult(intent, TransactionActivity.requestText);
	}
}
