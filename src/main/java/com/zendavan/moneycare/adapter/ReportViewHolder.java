/*
 * Caches a report row's views, looked up once per inflated row.
 */
package com.zendavan.moneycare.adapter;

import android.widget.ImageView;

import com.zendavan.moneycare.widget.TypefaceTextView;

class ReportViewHolder {
    ImageView arrow;
    ImageView colorBar;
    TypefaceTextView description;
    TypefaceTextView total;
}
