/*
 * Reset button handler. It only calls hideFilter on the filter fragment and changes no filter
 * selection itself.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class FilterResetListener implements View.OnClickListener {
    final FilterFragment fragment;

    FilterResetListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hideFilter();
    }

}
