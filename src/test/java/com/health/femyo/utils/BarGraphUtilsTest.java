/*
 * Builds a history of twelve contractions with a water-broke entry just before the twelfth, draws
 * the interval and duration charts from it and reads back each bar's x and y. Both charts are
 * expected to hold ten bars, numbered from 1 and newest first, with times in milliseconds and no
 * bar for the water-broke entry.
 */
package com.health.femyo.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.health.femyo.storage.models.ContractionsHistoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BarGraphUtilsTest {

    private static final int WATER_BROKE = 4;

    @Test
    public void chartsShowTheLastTenContractionsNewestFirstInMillisecondsWithoutTheWaterBroke() {
        // Contraction n lasts n seconds and comes n minutes after the one before; the water broke
        // before the last one.
        ArrayList<ContractionsHistoryModel> history = new ArrayList<>();
        for (int n = 1; n <= 12; n++) {
            if (n == 12) {
                // The water-broke entry takes the next id, so it is id 12 and contraction 12
                // becomes id 13.
                history.add(new ContractionsHistoryModel(history.size() + 1, "", "", WATER_BROKE));
            }
            // For n = 7 the duration is "00:07" and the interval "07:00", read as 7 seconds and 7
            // minutes by the expected values.
            history.add(new ContractionsHistoryModel(history.size() + 1, "10:00:00", "10:00:30",
                    String.format("00:%02d", n), String.format("%02d:00", n), "", 0, ""));
        }
        BarChart intervals = new BarChart(RuntimeEnvironment.getApplication());
        BarChart durations = new BarChart(RuntimeEnvironment.getApplication());

        BarGraphUtils.setIntervalsDataGraph(intervals, history, Color.RED, 10, Color.BLACK, WATER_BROKE);
        BarGraphUtils.setContractionsDataGraph(durations, history, Color.RED, 10, Color.BLACK, WATER_BROKE);

        List<Float> expectedIntervals = new ArrayList<>();
        List<Float> expectedDurations = new ArrayList<>();
        for (int x = 1; x <= 10; x++) {
            // Bar 1 is contraction 12, bar 10 contraction 3.
            expectedIntervals.add((float) x);
            // For x = 1, (13 - 1) * 60000 = 720000 ms, the 12 minutes of contraction 12; x = 10
            // gives 180000, so contractions 1 and 2 get no bar.
            expectedIntervals.add((13 - x) * 60000f);
            expectedDurations.add((float) x);
            expectedDurations.add((13 - x) * 1000f);
        }
        assertEquals(expectedIntervals, bars(intervals));
        assertEquals(expectedDurations, bars(durations));
    }

    private static List<Float> bars(BarChart chart) {
        IBarDataSet set = chart.getData().getDataSets().get(0);
        List<Float> bars = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            // Each bar's x and y alternate, matching the expected lists.
            bars.add(set.getEntryForIndex(i).getX());
            bars.add(set.getEntryForIndex(i).getY());
        }
        return bars;
    }
}
