/*
 * Opens the category editor from the category list. When the list holds a category, it is passed
 * to the editor as the "parentCategory" extra; otherwise the editor gets no parent extra.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

class CategoryListAddClickListener implements View.OnClickListener {

    final CategoryListActivity host;

    CategoryListAddClickListener(CategoryListActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intentWrapper = new Intent(this.host, CategoryActivity.class);
        if (this.host.category != null) {
            intentWrapper.putExtra("parentCategory", this.host.category);
        }
        this.host.startActivity(intentWrapper);
    }
}
