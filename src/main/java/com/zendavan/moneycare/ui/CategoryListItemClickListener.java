/*
 * Handles taps on a row of the category list by opening either a nested list or the category
 * editor for the tapped category. The position indexes the activity's categories directly, with no
 * header offset.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zendavan.moneycare.model.Category;

class CategoryListItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryListActivity activity;
    
    CategoryListItemClickListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Top-level categories open their subcategory list unless in edit mode
        if (this.activity.category == null && !this.activity.editMode) {
            Category nCategory = (Category) this.activity.categories.get(position);
            Intent intent = new Intent(this.activity, CategoryListActivity.class);
            intent.putExtra("category", nCategory);
            this.activity.startActivity(intent);
        } else {
            // Subcategory rows, and any row tapped in edit mode, open CategoryActivity with the
            // tapped category in the "category" extra. For example, a tap on a top-level list in
            // edit mode edits that category instead of listing its children.
            Category nCategory = (Category) this.activity.categories.get(position);
            Intent intent = new Intent(this.activity, CategoryActivity.class);
            intent.putExtra("category", nCategory);
            this.activity.startActivity(intent);
        }
    }

}
