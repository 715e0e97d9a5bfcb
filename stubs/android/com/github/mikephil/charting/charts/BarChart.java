/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting, the v3.0.x API), which is not
 * served here: a plain View that keeps the data and settings it is given and draws one filled
 * bar per entry, in its data set's colour, between the axes' minimum and maximum (the data's own
 * range where none is set). It draws no labels, lines, legend or description.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private Description description;
    private float visibleXRangeMinimum;
    private float visibleXRangeMaximum;
    private boolean fitBars;
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Only stored: onDraw always shows the whole x range at once, whereas MPAndroidChart limits
     * how much of it is visible and lets the user scroll to the rest.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        this.visibleXRangeMinimum = minXRange;
        this.visibleXRangeMaximum = maxXRange;
    }

    /**
     * Only stored: onDraw always widens the data range by half a bar width on each side, which
     * MPAndroidChart does only when fitting bars is turned on.
     */
    public void setFitBars(boolean fitBars) {
        this.fitBars = fitBars;
    }

    /**
     * This View handles no touch, so the pinch, scale and double-tap zoom settings are only
     * stored, whereas MPAndroidChart zooms on those gestures.
     */
    public void setPinchZoom(boolean pinchZoom) {
        this.pinchZoom = pinchZoom;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean doubleTapToZoomEnabled) {
        this.doubleTapToZoomEnabled = doubleTapToZoomEnabled;
    }

    public void setDrawValueAboveBar(boolean drawValueAboveBar) {
        this.drawValueAboveBar = drawValueAboveBar;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * Draws the bars again; they are not animated.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float halfBar = data.getBarWidth() / 2;
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                minX = Math.min(minX, entry.getX() - halfBar);
                maxX = Math.max(maxX, entry.getX() + halfBar);
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        float fromX = xAxis.getAxisMinimum(minX);
        float toX = xAxis.getAxisMaximum(maxX);
        float fromY = axisLeft.getAxisMinimum(0);
        float toY = axisLeft.getAxisMaximum(maxY);
        if (toX <= fromX || toY <= fromY) {
            return;
        }
        float left = getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom();
        float scaleX = (getWidth() - getPaddingRight() - left) / (toX - fromX);
        float scaleY = (bottom - getPaddingTop()) / (toY - fromY);
        for (IBarDataSet set : data.getDataSets()) {
            barPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                canvas.drawRect(left + (entry.getX() - halfBar - fromX) * scaleX,
                        bottom - (entry.getY() - fromY) * scaleY,
                        left + (entry.getX() + halfBar - fromX) * scaleX,
                        bottom, barPaint);
            }
        }
    }
}
