/*
 * Caches the icon, count and title views of one filter row, plus the adapter that created it.
 */
package com.zendavan.moneycare.adapter;

import android.widget.ImageView;

import com.zendavan.moneycare.widget.TypefaceTextView;

class FilterViewHolder {
    final FilterListAdapter adapter;

    ImageView iconView;
    TypefaceTextView countView;
    TypefaceTextView titleView;


    FilterViewHolder(final FilterListAdapter adapter) {
        this.adapter = adapter;
    }
}
