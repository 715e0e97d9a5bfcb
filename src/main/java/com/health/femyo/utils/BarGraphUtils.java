/*
 * Draws two bar charts from contraction records: one of contraction durations and one of
 * intervals. Each public method filters out records at the given fetus stage and keeps only the
 * last allowedVisibleRange of them. It turns each "mm:ss" value into a bar height in milliseconds,
 * then applies the shared axis, chart and data set styling before redrawing. The Y-axis labels
 * turn those milliseconds back into "mm:ss" with the same formatter, so parsing and labelling
 * share one SimpleDateFormat and one offset.
 */
package com.health.femyo.utils;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.health.femyo.activities.patient.ContractionsStatisticsActivity;
import com.health.femyo.storage.models.ContractionsHistoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BarGraphUtils {

    /**
     * Added to every plotted value and subtracted again in the Y-axis label formatter, so the two
     * uses must stay in step. It is the zone's offset on 1 January 1970, which parsing an "mm:ss"
     * time takes off.
     */
    private final static long TIMESTAMP_OFFSET = TimeZone.getDefault().getOffset(0L);
    /**
     * Used by the parsing in both chart methods and by the Y-axis labels, so a change here changes
     * both.
     */
    private final static SimpleDateFormat format = new SimpleDateFormat("mm:ss");

    public static void setContractionsDataGraph(@NonNull BarChart contractionsGraph,
                                                ArrayList<ContractionsHistoryModel> contractionsHistory, int color,
                                                int allowedVisibleRange, int axisLineColor, int fetusStage) {

        ArrayList contractionDurations = new ArrayList();
        ArrayList<ContractionsHistoryModel> boostedHistory = new ArrayList<>();
        // Drops records whose detailsStatus equals fetusStage and keeps the rest in their list
        // order.
        for (ContractionsHistoryModel item : contractionsHistory) {
            if (item.getDetailsStatus() == fetusStage){
                continue;
            }
            boostedHistory.add(item);
        }
        // Keeps the tail of the list; with 12 records and a range of 10, positions 2 to 11 stay.
        if (boostedHistory.size() > allowedVisibleRange) {
            boostedHistory = new ArrayList<ContractionsHistoryModel>(boostedHistory.subList(boostedHistory.size() - allowedVisibleRange, boostedHistory.size()));
        }
        // After reversing, the last record of the input list sits at x = 1, and the first kept
        // record sits at the far right.
        Collections.reverse(boostedHistory);

        List<BarEntry> contractionsDataX = new ArrayList<>();
        // The x position comes from the list position. A record with an empty duration therefore
        // leaves a gap rather than shifting later bars left.
        for (int index = 0; index < boostedHistory.size(); index++) {
            try {
                if (!TextUtils.isEmpty(boostedHistory.get(index).getContractionDuration())) {
                    contractionDurations.add(boostedHistory.get(index).getContractionDuration());
                    Calendar mCalendar = Calendar.getInstance();
                    // Parsing "01:30" gives a local time on the epoch day, whose millis lack the
                    // zone offset. Adding TIMESTAMP_OFFSET yields 90000, the plain duration in ms.
                    mCalendar.setTime(format.parse(boostedHistory.get(index).getContractionDuration()));
                    contractionsDataX.add(new BarEntry(index + 1, mCalendar.getTimeInMillis() + TIMESTAMP_OFFSET));
                }
            } catch (ParseException e) {
                Log.e(ContractionsStatisticsActivity.TAG, e.getMessage());
            }
        }

        // A null label does no harm here, because customizeEntireChart switches the legend off.
        BarDataSet bardataset = new BarDataSet(contractionsDataX, null);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(bardataset);
        BarData data = new BarData(dataSets);
        // Bars are 0.55 x units wide, which leaves gaps between neighbouring positions 1 apart.
        float barWidth = 0.55f;
        data.setBarWidth(barWidth);
        contractionsGraph.setData(data);
        XAxis xAxis = contractionsGraph.getXAxis();
        graphCustomizeXAxis(xAxis, axisLineColor);
        YAxis yAxisLeft = contractionsGraph.getAxisLeft();
        graphCustomizeYAxis(yAxisLeft);
        customizeEntireChart(contractionsGraph, allowedVisibleRange);
        graphCustomizeBarSet(bardataset, color);
        contractionsGraph.invalidate();
    }

    /**
     * Same steps as setContractionsDataGraph, but each bar shows the record's interval instead of
     * its duration.
     */
    public static void setIntervalsDataGraph(@NonNull BarChart intervalsGraph,
                                             ArrayList<ContractionsHistoryModel> contractionsHistory,
                                             int color, int allowedVisibleRange, int axisLineColor, int fetusStage) {

        ArrayList contractionDurations = new ArrayList();
        ArrayList<ContractionsHistoryModel> boostedHistory = new ArrayList<>();
        for (ContractionsHistoryModel item : contractionsHistory) {
            if (item.getDetailsStatus() == fetusStage){
                continue;
            }
            boostedHistory.add(item);
        }
        if (boostedHistory.size() > allowedVisibleRange) {
            boostedHistory = new ArrayList<ContractionsHistoryModel>(boostedHistory.subList(boostedHistory.size() - allowedVisibleRange, boostedHistory.size()));
        }
        Collections.reverse(boostedHistory);

        List<BarEntry> contractionsDataX = new ArrayList<>();
        for (int index = 0; index < boostedHistory.size(); index++) {
            try {
                // Records with an empty interval get no bar but keep their x slot.
                if (!TextUtils.isEmpty(boostedHistory.get(index).getInterval())) {
                    contractionDurations.add(boostedHistory.get(index).getInterval());
                    Calendar mCalendar = Calendar.getInstance();
                    mCalendar.setTime(format.parse(boostedHistory.get(index).getInterval()));
                    contractionsDataX.add(new BarEntry(index + 1, mCalendar.getTimeInMillis() + TIMESTAMP_OFFSET));
                }
            } catch (ParseException e) {
                Log.e(ContractionsStatisticsActivity.TAG, e.getMessage());
            }
        }

        BarDataSet bardataset = new BarDataSet(contractionsDataX, null);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(bardataset);
        BarData data = new BarData(dataSets);
        float barWidth = 0.55f;
        data.setBarWidth(barWidth);
        intervalsGraph.setData(data);
        XAxis xAxis = intervalsGraph.getXAxis();
        graphCustomizeXAxis(xAxis, axisLineColor);
        YAxis yAxisLeft = intervalsGraph.getAxisLeft();
        graphCustomizeYAxis(yAxisLeft);
        customizeEntireChart(intervalsGraph, allowedVisibleRange);
        graphCustomizeBarSet(bardataset, color);
        intervalsGraph.invalidate();
    }

    /**
     * The axis is fixed to 0..10 with ten labels, so bars at x 1 through 10 fit whatever
     * allowedVisibleRange is. Labels are cut to whole numbers.
     */
    private static void graphCustomizeXAxis(XAxis xAxis, int axisLineColor) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.BLACK);
        int contractionsCount = 10;
        xAxis.setLabelCount(contractionsCount);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(axisLineColor);
        xAxis.setAxisLineWidth(1.25f);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(10f);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter((value, axis) -> {
            int val = (int) value;
            return String.valueOf(val);
        });
    }

    /**
     * A granularity of 1000 keeps label steps at whole seconds, because the values are
     * milliseconds.
     */
    private static void graphCustomizeYAxis(YAxis yAxisLeft) {
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setTextSize(12f);
        yAxisLeft.setTextColor(Color.BLACK);
        yAxisLeft.setDrawLabels(true);
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setDrawZeroLine(false);
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setGranularityEnabled(true);
        yAxisLeft.setGranularity(1000f);
        yAxisLeft.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                Calendar mCalendar = Calendar.getInstance();
                // Undoes the offset added when plotting: 90000 becomes a local time on the epoch
                // day, which formats back to "01:30".
                mCalendar.setTime(new Date(Math.round(value) - TIMESTAMP_OFFSET));
                return format.format(mCalendar.getTime());
            }
        });
    }

    /**
     * Fixes the visible x width to visibleRange units and turns off every zoom gesture, so the
     * chart cannot be rescaled. The right axis is hidden, so only the left, millisecond-labelled
     * axis shows.
     */
    private static void customizeEntireChart(BarChart barChart, int visibleRange) {
        barChart.setVisibleXRange(visibleRange, visibleRange);
        barChart.setFitBars(false);
        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDrawValueAboveBar(false);
        barChart.setDescription(null);
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        // Bars grow upward over 1500 ms each time the chart is set.
        barChart.animateY(1500);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Values are not drawn on the bars, and the set is bound to the left axis, the one that has
     * the formatter.
     */
    private static void graphCustomizeBarSet(BarDataSet dataset, int color) {
        dataset.setDrawValues(false);
        dataset.setColor(color);
        dataset.setLabel(null);
        dataset.setDrawIcons(false);
        dataset.setAxisDependency(YAxis.AxisDependency.LEFT);
    }
}
