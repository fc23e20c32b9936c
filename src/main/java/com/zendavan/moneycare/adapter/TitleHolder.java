/*
 * Holds an icon view and a title text view for one row.
 */
package com.zendavan.moneycare.adapter;

import android.widget.ImageView;

import com.zendavan.moneycare.widget.TypefaceTextView;

class TitleHolder {
    ImageView icon;
    TypefaceTextView title;
}
