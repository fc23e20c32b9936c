/*
 * Finishes the AccountSelectionActivity it was built with when its view is clicked.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final AccountSelectionActivity activity;

    FinishClickListener(AccountSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
