package com.zendavan.moneycare.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavan.moneycare.widget.TypefaceTextView;

/**
 * Holds a transaction row's child views and its owning adapter. The adapter is final and fixed at
 * construction.
 */
class ExtendedViewHolder {
    TypefaceTextView arrowView;
    TypefaceTextView balanceView;
    LinearLayout containerView;
    TypefaceTextView countView;
    LinearLayout extraContainer;
    TypefaceTextView footerView;
    TypefaceTextView headerView;
    TypefaceTextView subtitleView;
    TypefaceTextView titleView;
    final TransactionAdapter adapter;
    ImageView iconView;
    ImageView checkView;
    ImageView badgeView;

    ExtendedViewHolder(final TransactionAdapter adapter) {
        this.adapter = adapter;
    }
}
