/*
 * Shows a color picker seeded from the host category's stored color, with the alpha slider shown,
 * and wires its OK and Cancel buttons. OK writes the choice back through
 * ColorPickerOkClickListener, which reaches the category screen through this listener's host
 * field.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.zendavan.moneycare.R;

class CategoryColorPickClickListener implements View.OnClickListener {

    final CategoryActivity host;

    CategoryColorPickClickListener(CategoryActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Stored colors are hex digits without a leading '#', so one is prepended for parseColor;
        // e.g. "3366CC" opens as #3366CC. A category with no color starts at black.
        final afzkl.development.colorpickerview.dialog.ColorPickerDialog colorPicker = new afzkl.development.colorpickerview.dialog.ColorPickerDialog(this.host,  this.host.category.getColor() == null ? Color.BLACK : Color.parseColor("#" + this.host.category.getColor()));
        colorPicker.setAlphaSliderVisible(true);
        colorPicker.setTitle(this.host.getString(R.string.KEY_ACTIVITY_NEW_CATEGORY_SELECT_COLOR));

        colorPicker.setButton(DialogInterface.BUTTON_POSITIVE, this.host.getString(android.R.string.ok), new ColorPickerOkClickListener(this, colorPicker));

        colorPicker.setButton(DialogInterface.BUTTON_NEGATIVE, this.host.getString(android.R.string.cancel), new ColorPickerCancelClickListener(this));

        colorPicker.show();
    }
}
