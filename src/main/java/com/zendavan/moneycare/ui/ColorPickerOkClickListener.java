package com.zendavan.moneycare.ui;

import android.content.DialogInterface;

class ColorPickerOkClickListener implements DialogInterface.OnClickListener {

    final CategoryColorPickClickListener host;
    final afzkl.development.colorpickerview.a.a picker;

    ColorPickerOkClickListener(CategoryColorPickClickListener host, afzkl.development.colorpickerview.a.a colorPicker) {
        this.host = host;
        this.picker = colorPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.host.host.category.setColor(String.format("%06X", (0xFFFFFF & this.picker.a())));
        this.host.host.colorView.setBackgroundColor(this.picker.a());
    }
}
