/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting, the v3.0.x API), which is not
 * served here: the horizontal axis.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
