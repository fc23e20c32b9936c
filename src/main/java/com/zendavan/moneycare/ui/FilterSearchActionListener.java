/*
 * Applies the filter when the keyboard's search action is pressed.
 */
package com.zendavan.moneycare.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FilterSearchActionListener implements TextView.OnEditorActionListener {
    final FilterFragment fragment;
    
    FilterSearchActionListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH returns true, marking the action as handled after
        // applyFilter(true). Any other action returns false, so the TextView's default action
        // handling runs.
        boolean result = true;
        
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.fragment.applyFilter(true);
        } else {
            result = false;
        }
        
        return result;
    }
    
}
