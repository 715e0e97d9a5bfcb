/*
 * Connects the activity's annotated view fields to views found by id, and clears them again later.
 * One constructor searches the window's decor view; the other takes any root view and assigns each
 * field, and unbind nulls those same fields and the stored target.
 */
package com.health.femyo.activities.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.health.femyo.R;

public class ContractionsStatisticsActivity_ViewBinding implements Unbinder {
    private ContractionsStatisticsActivity target;

    @UiThread
    public ContractionsStatisticsActivity_ViewBinding(ContractionsStatisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContractionsStatisticsActivity_ViewBinding(ContractionsStatisticsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing or the view is not of the given class, so the layout and the field types must
        // stay in step.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.chartIntervals = Utils.findRequiredViewAsType(source, R.id.chartIntervals, "field 'chartIntervals'", BarChart.class);
        target.chartContractions = Utils.findRequiredViewAsType(source, R.id.chartContractions, "field 'chartContractions'", BarChart.class);
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", NestedScrollView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContractionsStatisticsActivity target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the activity's views be released after unbinding.
        target.toolbar = null;
        target.chartIntervals = null;
        target.chartContractions = null;
        target.rvHistory = null;
        target.container = null;
        target.tvNoData = null;
    }
}
