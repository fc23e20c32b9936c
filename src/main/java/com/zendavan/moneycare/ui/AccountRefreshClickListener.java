/*
 * Sends a click on the view to the account activity's confirmDelete. The listener holds only that
 * activity and has no logic of its own.
 */
package com.zendavan.moneycare.ui;

import android.view.View;
import android.view.View.OnClickListener;

class AccountRefreshClickListener implements OnClickListener {

	final AccountActivity accountActivity;

	AccountRefreshClickListener(AccountActivity accountActivity) {
		this.accountActivity = accountActivity;
	}
			
	@Override
	public void onClick(View v) {
		accountActivity.confirmDelete();
	}
}
