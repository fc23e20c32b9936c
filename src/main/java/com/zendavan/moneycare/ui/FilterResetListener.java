package com.zendavan.moneycare.ui;

import android.view.View;

class FilterResetListener implements View.OnClickListener {
    final FilterFragment activity;

    FilterResetListener(FilterFragment fragment) {
        this.activity = fragment;
    }

    /**
     * Reset button handler. It calls hideFilter and clears nothing itself.
     */
    @Override
    public void onClick(View v) {
        this.activity.hideFilter();
    }

}
