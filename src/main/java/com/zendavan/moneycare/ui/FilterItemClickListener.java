/*
 * Flips the selected state of the filter row that was tapped.
 */
package com.zendavan.moneycare.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zendavan.moneycare.model.Filter;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final FilterFragment fragment;
    
    FilterItemClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The row position indexes filterData directly.
        Filter filter = this.fragment.filterData.getFilterAt(position);
        filter.setSelected(!filter.getSelected());
        // The flipped filter is written back to filterData before the list redraws and the filter
        // is applied again, so applyFilter sees the new selection. It is called with false here,
        // while the search action passes true.
        this.fragment.filterData.updateFilter(filter);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.applyFilter(false);
    }
    
}
