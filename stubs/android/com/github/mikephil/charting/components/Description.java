/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting, the v3.0.x API), which is not
 * served here: the chart's description text; the chart draws none.
 */
package com.github.mikephil.charting.components;

public class Description {
}
