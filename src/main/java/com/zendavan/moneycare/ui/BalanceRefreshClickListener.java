/*
 * Forwards a click on the view it is attached to into the held BalanceFragment's toggle method,
 * keeping no state of its own.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class BalanceRefreshClickListener implements View.OnClickListener {

    final BalanceFragment fragment;

    BalanceRefreshClickListener(BalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggle();
    }
}
