/*
 * Applies the picked color when the picker's OK button is pressed. It reaches the category
 * activity through the pick listener's own host.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class ColorPickerOkClickListener implements DialogInterface.OnClickListener {

    final CategoryColorPickClickListener host;
    final afzkl.development.colorpickerview.dialog.ColorPickerDialog picker;

    ColorPickerOkClickListener(CategoryColorPickClickListener host, afzkl.development.colorpickerview.dialog.ColorPickerDialog colorPicker) {
        this.host = host;
        this.picker = colorPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the low 24 RGB bits are stored, as six uppercase hex digits: 0x803366CC becomes
        // "3366CC". The preview on the next line gets the full value, alpha included.
        this.host.host.category.setColor(String.format("%06X", (0xFFFFFF & this.picker.getColor())));
        this.host.host.colorView.setBackgroundColor(this.picker.getColor());
    }
}
