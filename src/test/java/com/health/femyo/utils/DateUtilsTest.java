/*
 * Checks how DateUtils handles day.month.year text: the due date and the round trip through
 * milliseconds.
 */
package com.health.femyo.utils;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void dueDateIs280DaysAfterTheLastPeriodAcrossTheYearEnd() {
        TextView lastPeriod = new TextView(RuntimeEnvironment.getApplication());
        lastPeriod.setText("01.06.2026");
        // From 1 June, 272 days reach 28 February 2027, which is not a leap year, and 8 more give
        // 8 March.
        assertEquals("08.03.2027", DateUtils.getEstimatedBirthDate(lastPeriod, DateUtils.DATE_FORMAT));
    }

    @Test
    public void dateTextRoundTripsThroughMillisAndAnEmptyDateIsZero() {
        // A leap day, so it must not come back as 1 March.
        assertEquals("29.02.2028", DateUtils.convertMillisToDate(DateUtils.convertDateToMillis("29.02.2028")));
        assertEquals(0, DateUtils.convertDateToMillis(""));
    }
}
