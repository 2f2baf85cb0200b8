// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): only the members
// that StatisticsFragment calls. Turns a slice's value into the text drawn on it.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
