/*
 * Caches the name, subcategories, arrow, check and color views of one category selection row.
 */
package com.zendavan.moneycare.adapter;

import android.widget.ImageView;

import com.zendavan.moneycare.widget.TypefaceTextView;

class CategorySelectionViewHolder {
    TypefaceTextView nameView;
    TypefaceTextView subcategoriesView;
    ImageView arrowView;
    ImageView checkView;
    ImageView colorView;
}
