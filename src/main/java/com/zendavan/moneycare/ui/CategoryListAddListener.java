/*
 * Opens CategoryActivity to add a category from the category list. When the list is showing a
 * category's children, that category is passed as the "parentCategory" extra. A top-level list,
 * where category is null, sends no extra.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

class CategoryListAddListener implements View.OnClickListener {
    final CategoryListActivity activity;
    
    CategoryListAddListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, CategoryActivity.class);
        if (this.activity.category != null) {
            intent.putExtra("parentCategory", this.activity.category);
        }
        this.activity.startActivity(intent);
    }
    
}
