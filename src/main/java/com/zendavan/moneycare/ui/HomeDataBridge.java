/*
 * Exposes the home activity's full transaction list and its filter state through the FilterSource
 * interface, so a filter component can read and replace them.
 */
package com.zendavan.moneycare.ui;

import com.zendavan.moneycare.listener.FilterSource;
import com.zendavan.moneycare.model.FilterSet;

import java.util.ArrayList;

class HomeDataBridge implements FilterSource {
    final HomeActivity activity;
    
    HomeDataBridge(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList getTransactions() {
        return this.activity.allTransactions;
    }

    @Override
    public void setFilters(FilterSet filters) {
        // The new filter set is stored first, so it is already in place when refreshTransactions
        // runs.
        this.activity.filterState = filters;
        
        this.activity.refreshTransactions();
    }

    @Override
    public FilterSet getFilters() {
        return this.activity.filterState;
    }
    
    
    
}
