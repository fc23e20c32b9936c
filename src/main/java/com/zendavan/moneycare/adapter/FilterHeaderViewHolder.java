/*
 * Caches the title view of one filter header and the adapter that created it.
 */
package com.zendavan.moneycare.adapter;

import com.zendavan.moneycare.widget.TypefaceTextView;

class FilterHeaderViewHolder {
    final FilterListAdapter adapter;

    TypefaceTextView titleView;


    FilterHeaderViewHolder(FilterListAdapter adapter) {
        this.adapter = adapter;
    }
}
