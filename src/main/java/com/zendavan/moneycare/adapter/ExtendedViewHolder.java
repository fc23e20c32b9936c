/*
 * Caches the views of one TransactionAdapter row: a header part (title, amount, color, container)
 * and an entry part (day number, weekday, category, description, amount, status icon, line).
 */
package com.zendavan.moneycare.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavan.moneycare.widget.TypefaceTextView;

class ExtendedViewHolder {
    TypefaceTextView categoryView;
    TypefaceTextView weekdayView;
    LinearLayout headerContainer;
    TypefaceTextView descriptionView;
    LinearLayout dayContainer;
    TypefaceTextView headerAmountView;
    TypefaceTextView headerView;
    TypefaceTextView amountView;
    TypefaceTextView dayNumberView;
    /**
     * Fixed at construction to the adapter that built the row.
     */
    final TransactionAdapter adapter;
    ImageView lineView;
    ImageView statusIcon;
    ImageView headerColorView;

    ExtendedViewHolder(final TransactionAdapter adapter) {
        this.adapter = adapter;
    }
}
