/*
 * Chart value formatter that truncates toward zero: 3.9 prints "3", -2.7 prints "-2".
 */
package com.melretra.motorbike.utils;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class IntegerValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }
}
