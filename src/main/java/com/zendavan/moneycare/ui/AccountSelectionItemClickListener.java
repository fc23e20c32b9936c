/*
 * Item tap listener for the account picker screen; it reads the activity's accounts list and
 * adapter fields directly and ends the picker with the tapped account as its result.
 */
package com.zendavan.moneycare.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zendavan.moneycare.model.Account;

/**
 * Holds the picker activity for its accounts, adapter, setResult and finish.
 */
class AccountSelectionItemClickListener implements AdapterView.OnItemClickListener {

    final AccountSelectionActivity activity;

    AccountSelectionItemClickListener(AccountSelectionActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the tapped account under the "account" extra with RESULT_OK, then closes the screen.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes activity.accounts directly, so that list must keep the adapter's order.
        Account account = (Account) activity.accounts.get(position);
        // Marks the row as selected in the adapter before the screen closes.
        activity.adapter.setSelectedPosition(position);
        Intent it = new Intent();
        // Account must be Serializable or Parcelable for this extra; the tests read it back from a
        // parcelled copy of the intent.
        it.putExtra("account",account);
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }

}
