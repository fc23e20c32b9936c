package com.zendavan.moneycare.ui;

import android.view.View;

class FilterApplyListener implements View.OnClickListener {
    final FilterFragment fragment;
    
    FilterApplyListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Apply button handler. It delegates entirely to showFilter.
     */
    @Override
    public void onClick(View v) {
        this.fragment.showFilter();
    }
    
}
