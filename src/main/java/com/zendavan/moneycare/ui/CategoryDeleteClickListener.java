/*
 * Passes a click on the delete control to the host's confirmDelete method.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class CategoryDeleteClickListener implements View.OnClickListener {

    final CategoryActivity host;

    CategoryDeleteClickListener(CategoryActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.confirmDelete();
    }
}
