package com.zendavan.moneycare.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zendavan.moneycare.model.Filter;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final FilterFragment fragment;
    
    FilterItemClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Toggles the tapped filter, stores it back and redraws the list. It then reapplies filters
     * with applyFilter(false), whereas search passes true.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {
        Filter filter = this.fragment.filterData.getFilterAt(arg2);
        filter.setSelected(!filter.getSelected());
        this.fragment.filterData.updateFilter(filter);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.applyFilter(false);
    }
    
}
