/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting, the v3.0.x API), which is not
 * served here: the settings an axis keeps. The chart uses its minimum and maximum, when set, as the
 * ends of the range the bars are drawn in.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {

    private boolean enabled = true;
    private float textSize;
    private int textColor;
    private int labelCount;
    private boolean drawAxisLine = true;
    private int axisLineColor;
    private float axisLineWidth;
    private boolean customMinimum;
    private float axisMinimum;
    private boolean customMaximum;
    private float axisMaximum;
    private boolean drawLimitLinesBehindData;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean granularityEnabled;
    private float granularity;
    private IAxisValueFormatter valueFormatter;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public void setAxisLineWidth(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.customMinimum = true;
        this.axisMinimum = axisMinimum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.customMaximum = true;
        this.axisMaximum = axisMaximum;
    }

    public void setDrawLimitLinesBehindData(boolean drawLimitLinesBehindData) {
        this.drawLimitLinesBehindData = drawLimitLinesBehindData;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void setGranularityEnabled(boolean granularityEnabled) {
        this.granularityEnabled = granularityEnabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * The minimum if one was set, else the given one.
     */
    public float getAxisMinimum(float dataMinimum) {
        return customMinimum ? axisMinimum : dataMinimum;
    }

    /**
     * The maximum if one was set, else the given one.
     */
    public float getAxisMaximum(float dataMaximum) {
        return customMaximum ? axisMaximum : dataMaximum;
    }
}
