/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting, the v3.0.x API), which is not
 * served here: the chart's legend settings; the chart draws no legend.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
