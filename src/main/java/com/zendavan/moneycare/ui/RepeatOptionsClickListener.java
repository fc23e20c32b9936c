/*
 * Opens InputRepeatOptionsActivity for a result, titled with the localized recurrence string and
 * seeded with the transaction screen's current repeatOptions. The result comes back to
 * TransactionActivity under requestRepeat.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

import com.zendavan.moneycare.R;

class RepeatOptionsClickListener implements View.OnClickListener {
	final TransactionActivity activity;

	RepeatOptionsClickListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, InputRepeatOptionsActivity.class);
		intent.putExtra("title", this.activity.getString(R.string.KEY_RECURRENCE));
		intent.putExtra("repeatOptions", this.activity.repeatOptions);
		this.activity.startActivityForResult(intent, TransactionActivity.requestRepeat);
	}
}
