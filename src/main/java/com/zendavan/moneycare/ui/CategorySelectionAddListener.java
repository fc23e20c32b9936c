/*
 * Opens CategoryActivity from the category picker to add a category. When the picker is showing
 * subcategories, its parentCategory is passed as the "parentCategory" extra. The activity is
 * started without asking for a result.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

class CategorySelectionAddListener implements View.OnClickListener {
    final CategorySelectionActivity activity;
    
    CategorySelectionAddListener(CategorySelectionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, CategoryActivity.class);
        if (this.activity.parentCategory != null) {
            intent.putExtra("parentCategory", this.activity.parentCategory);
        }
        this.activity.startActivity(intent);
    }

}
