/*
 * Handles a tap in the category picker. It either drills into a category's subcategories or
 * returns a leaf category to the caller.
 */
package com.zendavan.moneycare.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zendavan.moneycare.model.Category;

class CategorySelectionItemClickListener implements AdapterView.OnItemClickListener {
    final CategorySelectionActivity activity;
    
    CategorySelectionItemClickListener(CategorySelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The two checks below are independent. A top-level category with subcategories starts a
        // nested picker, and a category with none is returned. A category that has subcategories
        // but sits under a parent matches neither check, so the tap does nothing.
        Category nCategory = (Category) this.activity.categories.get(position);
        
        // A top-level category with subcategories opens a nested selection
        if (this.activity.parentCategory == null 
        && (nCategory.getSubcategories() != null && nCategory.getSubcategories().size() > 0)) {
            Intent intent = new Intent(this.activity, CategorySelectionActivity.class);
            intent.putExtra("category", nCategory);
            // Request code 1 marks the nested picker, and its result comes back to this activity's
            // onActivityResult.
            this.activity.startActivityForResult(intent, 1);
        }
        
        // A leaf category is returned as the result
        if (nCategory.getSubcategories() == null || nCategory.getSubcategories().size() == 0) {
            // The row is marked selected before the result is set and the activity finishes. For
            // example, picking a leaf at position 2 highlights row 2 and returns that category in
            // the "category" extra with RESULT_OK.
            this.activity.adapter.setSelectedPosition(position);
            
            Intent intent = new Intent();
            intent.putExtra("category", nCategory);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
    
}
