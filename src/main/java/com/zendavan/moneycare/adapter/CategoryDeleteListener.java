/*
 * Delete-button click handler that passes its row's category to the adapter's callback, read at
 * each click so a callback swapped by setData is used.
 */
package com.zendavan.moneycare.adapter;

import android.view.View;

import com.zendavan.moneycare.model.Category;

class CategoryDeleteListener implements View.OnClickListener {
    final CategoryListAdapter adapter;
    final Category category;


    CategoryDeleteListener(CategoryListAdapter adapter, Category category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onCategory(this.category);
    }
}
