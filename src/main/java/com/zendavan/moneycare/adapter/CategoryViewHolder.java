/*
 * Caches the name, subcategories, arrow, delete and color views of one category list row.
 */
package com.zendavan.moneycare.adapter;

import android.widget.ImageView;

import com.zendavan.moneycare.widget.TypefaceTextView;

class CategoryViewHolder {
    TypefaceTextView nameView;
    TypefaceTextView subcategoriesView;
    ImageView arrowView;
    ImageView deleteButton;
    ImageView colorView;
}
