/*
 * Caches the title, balance container, arrow and check views of one account selection row.
 */
package com.zendavan.moneycare.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavan.moneycare.widget.TypefaceTextView;

class AccountSelectionViewHolder {
    TypefaceTextView titleView;
    LinearLayout containerView;
    ImageView arrowView;
    ImageView checkView;
}
