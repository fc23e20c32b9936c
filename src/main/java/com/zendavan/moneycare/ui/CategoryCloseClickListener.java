/*
 * Closes the category screen on click by finishing the host activity, without setting a result.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class CategoryCloseClickListener implements View.OnClickListener {

    final CategoryActivity host;

    CategoryCloseClickListener(CategoryActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.finish();
    }
}
