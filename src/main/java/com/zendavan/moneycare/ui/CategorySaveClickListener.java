/*
 * Passes a click on the save control to the host's saveCategory method.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class CategorySaveClickListener implements View.OnClickListener {

    final CategoryActivity host;

    CategorySaveClickListener(CategoryActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.saveCategory();
    }
}
