/*
 * Caches the title, balance, arrow and delete views of one account list row.
 */
package com.zendavan.moneycare.adapter;

import android.widget.ImageView;

import com.zendavan.moneycare.widget.TypefaceTextView;

class AccountViewHolder {
    TypefaceTextView titleView;
    TypefaceTextView balanceView;
    ImageView arrowView;
    ImageView deleteButton;
}
