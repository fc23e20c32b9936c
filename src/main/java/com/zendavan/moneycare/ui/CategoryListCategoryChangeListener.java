/*
 * Receives a category through CategoryCallback and passes it unchanged to the activity's
 * confirmDelete.
 */
package com.zendavan.moneycare.ui;

import com.zendavan.moneycare.listener.CategoryCallback;
import com.zendavan.moneycare.model.Category;

class CategoryListCategoryChangeListener implements CategoryCallback {
    final CategoryListActivity activity;
    
    CategoryListCategoryChangeListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategory(Category category) {
        this.activity.confirmDelete(category);
    }
    
}
