/*
 * Cancel handler for the category color picker. Its empty body leaves the category's stored color
 * and its preview unchanged.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class ColorPickerCancelClickListener implements DialogInterface.OnClickListener {

    final CategoryColorPickClickListener host;

    ColorPickerCancelClickListener(CategoryColorPickClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
