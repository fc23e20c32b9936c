/*
 * Switches the category list between browse mode and edit mode each time its button is tapped.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

import com.zendavan.moneycare.R;

class CategoryListEditToggleListener implements View.OnClickListener {
    final CategoryListActivity activity;
    
    CategoryListEditToggleListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.editMode = !this.activity.editMode;
        // The button shows the save icon while editing and the edit icon otherwise.
        this.activity.editButton.setImageResource((this.activity.editMode) ? R.drawable.icon_save : R.drawable.icon_edit);
        // setData must run before notifyDataSetChanged, so the redraw already uses the new mode
        // with the same categories and listener.
        this.activity.adapter.setData(this.activity.categories, this.activity.editMode, this.activity.categoryListener);
        this.activity.adapter.notifyDataSetChanged();
    }
    
}
