package com.zendavan.moneycare.common;

import com.github.mikephil.charting.d.n;

/**
 * Appends a percent sign to the float's string form: 12.5f gives "12.5%".
 */
public class PercentValueFormatter implements n {

    @Override
    public String a(float value) {
        return String.format("%s%%", value);
    }
}
