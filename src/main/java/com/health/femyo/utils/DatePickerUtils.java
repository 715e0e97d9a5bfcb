/*
 * Opens a date picker preset to today's date and shows it at once. The dialog is handed back so
 * the caller can change or dismiss it.
 */
package com.health.femyo.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Calendar;

public class DatePickerUtils {

    public static DatePickerDialog displayDatePicker(@NonNull Context context,
                                                     @NonNull DatePickerDialog.OnDateSetListener dateSetListener) {

        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, which is the form DatePickerDialog expects.
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, dateSetListener, mYear, mMonth, mDay);
        datePickerDialog.show();
        return datePickerDialog;
    }
}
