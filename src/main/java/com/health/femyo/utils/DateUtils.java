/*
 * Converts between millisecond timestamps, Date objects and date strings in several fixed
 * patterns, all in the device's default time zone and locale. The parsing helpers catch
 * ParseException and fall back to a default. Depending on the method, that default is 0, the
 * current time or an error text.
 */
package com.health.femyo.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static final String DATE_FORMAT = "dd.MM.yyyy";
    private static final String DATE_FORMAT_MONTH = "dd MMM yyyy";
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String MMM_DD_YYYY = "MMM dd, yyyy";
    private static final String UTC_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Formats as dd.MM.yyyy, so the time of day is dropped.
     */
    public static String convertMillisToDate(long timestamp) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
        return formatter.format(mCalendar.getTime());
    }

    /**
     * Formats a time in milliseconds as a date in the format
     * yyyy-MM-dd
     *
     * @param millis long representing the time to be converted
     * @return date formatted as yyyy-MM-dd, paired with its year
     */
    public static Pair<String, Integer> convertMillisToDateUTC(long millis) {
        // The text and the year come from the same Calendar in the default zone, so they always
        // agree.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(millis);
        return new Pair<>(new SimpleDateFormat(UTC_DATE_FORMAT).format(mCalendar.getTime()),
                mCalendar.get(Calendar.YEAR));
    }

    /**
     * Returns 0 for null, empty or unparseable text, so callers cannot tell a missing date from a
     * bad one. A good value gives local midnight of that day.
     */
    public static long convertDateToMillis(String date) {
        if (!TextUtils.isEmpty(date)) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
                Date pregDate = formatter.parse(date);
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(pregDate);
                return mCalendar.getTimeInMillis();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static String formatStringDate(String serverDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(SERVER_DATE_FORMAT);
        try {
            // The trailing Z is matched as a literal letter, so the time is read in the default
            // zone, not as UTC.
            Date date = sdf.parse(serverDate);
            return convertDateToString(date);

        } catch (ParseException e) {
            e.printStackTrace();
            // On failure, this fixed text is returned instead of a formatted date.
            return "Error parsing date";
        }
    }

    public static String formatToMMMddyyyy(long millis) {
        // DateFormat.format accepts the boxed long as a millisecond count.
        return new SimpleDateFormat(MMM_DD_YYYY).format(millis);
    }

    /**
     * Empty text, or text that does not match dateFormat, yields the current date and time.
     */
    public static Date calculateDate(@NonNull TextView dateTextView, @NonNull String dateFormat) {
        String date = dateTextView.getText().toString();
        Calendar dueDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(date)) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
                dueDate.setTime(formatter.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dueDate.getTime();
    }

    public static Date convertStringToDate(String dateString) {
        SimpleDateFormat formatter = new SimpleDateFormat(SERVER_DATE_FORMAT);
        try {
            return formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure yields the current time instead of null.
        return new Date();
    }

    public static String convertDateToString(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT_MONTH);
        return formatter.format(date);
    }

    public static String getEstimatedBirthDate(@NonNull TextView pregnancyDateTextView, @NonNull String dateFormat) {
        // When the view is empty or unparseable, the base is today, so the result is 280 days from
        // now.
        Date date = calculateDate(pregnancyDateTextView, dateFormat);
        //add 280 days to the selected date
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTime(date);
        birthDate.add(Calendar.DAY_OF_YEAR, 280);
        return new SimpleDateFormat(dateFormat).format(birthDate.getTime());
    }
}
