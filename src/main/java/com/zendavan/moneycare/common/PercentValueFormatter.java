/*
 * Chart label formatter that appends a percent sign to the float's default text, so 12.5f shows as
 * "12.5%".
 */
package com.zendavan.moneycare.common;

import com.github.mikephil.charting.utils.ValueFormatter;

public class PercentValueFormatter implements ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.format("%s%%", value);
    }
}
