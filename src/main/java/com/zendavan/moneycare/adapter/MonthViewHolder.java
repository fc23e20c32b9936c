/*
 * Caches the title view of one month row, kept in the row's tag.
 */
package com.zendavan.moneycare.adapter;

import com.zendavan.moneycare.widget.TypefaceTextView;

class MonthViewHolder
{
    final MonthsAdapter adapter;
    TypefaceTextView title;

    MonthViewHolder (MonthsAdapter adapter)
    {
        this.adapter = adapter;
    }
}
