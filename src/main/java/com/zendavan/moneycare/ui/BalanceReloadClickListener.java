/*
 * Calls toggle on the held BalanceFragment whenever the view it is registered on is clicked, and
 * does nothing else.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class BalanceReloadClickListener implements View.OnClickListener {

    final BalanceFragment fragment;

    BalanceReloadClickListener(BalanceFragment fragment) {
        this.fragment =  fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggle();
    }

}
