/*
 * Closes the category list on click by finishing the host activity, with no result set.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class CategoryListCloseClickListener implements View.OnClickListener {

    final CategoryListActivity host;

    CategoryListCloseClickListener(CategoryListActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.finish();
    }
}
