package com.zendavan.moneycare.ui;

import android.view.View;

class FilterApplyListener implements View.OnClickListener {
    final FilterFragment activity;
    
    FilterApplyListener(FilterFragment fragment) {
        this.activity = fragment;
    }

    /**
     * Apply button handler. It delegates entirely to refreshFilters.
     */
    @Override
    public void onClick(View v) {
        this.activity.refreshFilters();
    }
    
}
