/*
 * Close button of the category picker. It finishes the activity without setting a result in this
 * handler.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class CategorySelectionCloseListener implements View.OnClickListener {
    final CategorySelectionActivity activity;
    
    CategorySelectionCloseListener(CategorySelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
    
}
