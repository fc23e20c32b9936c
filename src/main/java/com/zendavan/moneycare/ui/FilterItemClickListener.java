package com.zendavan.moneycare.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zendavan.moneycare.model.Filter;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final FilterFragment activity;
    
    FilterItemClickListener(FilterFragment fragment) {
        this.activity = fragment;
    }

    /**
     * Toggles the tapped filter, stores it back and redraws the list. It then reapplies filters
     * with applyFilter(false), whereas search passes true.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {
        Filter filter = this.activity.filterData.getFilterAt(arg2);
        filter.setSelected(!filter.getSelected());
        this.activity.filterData.updateFilter(filter);
        this.activity.adapter.notifyDataSetChanged();
        this.activity.applyFilter(false);
    }
    
}
