// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): only the members
// that StatisticsFragment calls. A data set with the formatter and colour of the values drawn on the slices.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieData {
    final PieDataSet dataSet;
    ValueFormatter valueFormatter;
    int valueTextColor = 0xFF000000;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    /** Slices as the chart draws them: value, name, colour (the colours go round), value text. */
    public int getEntryCount() {
        return dataSet.entries.size();
    }

    public PieEntry getEntry(int index) {
        return dataSet.entries.get(index);
    }

    public int getColor(int index) {
        List<Integer> colors = dataSet.colors;
        return colors.isEmpty() ? 0xFF8CEAFF : colors.get(index % colors.size());
    }

    public String getValueText(int index) {
        float value = getEntry(index).getValue();
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(value);
    }

    public float getSliceSpace() {
        return dataSet.sliceSpace;
    }

    public float getValueTextSize() {
        return dataSet.valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
