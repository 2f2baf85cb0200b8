// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): only the members
// that StatisticsFragment calls. Whether the chart's description is drawn.
package com.github.mikephil.charting.components;

public class Description {
    boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
