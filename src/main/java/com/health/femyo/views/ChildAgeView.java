/*
 * Row for one child's age, with two modes. If a done listener is set, typing a number into the age
 * field reports it through the listener. If none is set, clicking the field opens a date picker,
 * and the picked date fills in an age in years and stores a birth timestamp. setValues and
 * setDateOfBirth prefill the row, and getChildDate and getChildDateOfBirth read the stored
 * timestamp back.
 */
package com.health.femyo.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.femyo.R;
import com.health.femyo.networking.requests.Child;
import com.health.femyo.utils.DatePickerUtils;
import com.health.femyo.utils.DateUtils;

import java.util.Calendar;

public class ChildAgeView extends LinearLayout implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Birth time in epoch milliseconds; it stays 0 until a date is picked or set.
     */
    private long childDateOfBirth = 0;
    private EditText etAge;
    private TextView tvTitle;

    /**
     * One-shot flag. When setValues passes true, the next text change is swallowed and the flag is
     * cleared, so prefilled text does not reach the listener but later edits do.
     */
    private boolean predefinedData = false;
    private OnDoneClickListener doneClickListener;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (!predefinedData) {
                // Empty text, for example after the field is cleared, reports nothing; otherwise
                // the whole field is parsed as an int.
                if (doneClickListener != null && !TextUtils.isEmpty(s)) {
                    int age = Integer.valueOf(etAge.getText().toString());
                    doneClickListener.onDoneClick(age);
                }
            } else {
                predefinedData = false;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public ChildAgeView(Context context) {
        super(context);
        initViews();
    }

    public ChildAgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChildAgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // The picker opens only in the mode without a listener, so a row in typed-age mode ignores
        // clicks.
        if (v.getId() == R.id.et_age) {
            if (doneClickListener == null) {
                DatePickerUtils.displayDatePicker(getContext(), this);
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // The age is a difference of calendar years only: a picked year 4 below the current one
        // shows 4, whatever the month and day. The stored timestamp keeps the current time of day,
        // because only year, month and day are overwritten. DatePicker months and Calendar.MONTH
        // both count from 0.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        etAge.setText(String.valueOf(currentYear - year));
        childDateOfBirth = calendar.getTimeInMillis();
    }

    /**
     * Unlike setValues, this does not set predefinedData, so the setText below reaches any
     * registered listener. The age is the current year minus the second value returned by
     * DateUtils.convertMillisToDateUTC, and childNumber is formatted into the title.
     */
    public void setDateOfBirth(int childNumber, long dateOfBirth) {
        childDateOfBirth = dateOfBirth;

        Calendar calendar = Calendar.getInstance();
        etAge.setText(String.valueOf(calendar.get(Calendar.YEAR)
                - DateUtils.convertMillisToDateUTC(dateOfBirth).second));

        tvTitle.setText(String.format(getContext().getString(R.string.txt_child_age), String.valueOf(childNumber)));
    }

    private void initViews() {


        // With attachToRoot true, inflate returns the root, so childrenAgeView is this view itself
        // and the margins below apply to the whole row.
        View childrenAgeView = LayoutInflater.from(getContext()).inflate(R.layout.view_children, this, true);
        tvTitle = childrenAgeView.findViewById(R.id.tv_title);

        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        LayoutParams parentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int marginHorizontal = getResources().getDimensionPixelSize(R.dimen.account_margin_left);
        int marginTop = getResources().getDimensionPixelSize(R.dimen.form_input_margin_top);
        parentParams.setMargins(marginHorizontal, marginTop, marginHorizontal, marginTop);
        childrenAgeView.setLayoutParams(parentParams);
        tvTitle.setLayoutParams(layoutParams);

        etAge = childrenAgeView.findViewById(R.id.et_age);
        etAge.addTextChangedListener(textWatcher);
        etAge.setOnClickListener(this);

    }

    /**
     * The flag has to be set before setText, so it is already in place when the watcher fires for
     * this text.
     */
    public void setValues(@NonNull String hint, String value, boolean predefinedData) {
        this.predefinedData = predefinedData;
        tvTitle.setText(hint);
        etAge.setText(value);
    }

    public void setOnDoneClickListener(@NonNull OnDoneClickListener doneClickListener) {
        this.doneClickListener = doneClickListener;
    }

    /**
     * This only stops focus and typing; clicks still reach onClick, so the date picker can still
     * open.
     */
    public void disableView() {
        etAge.setFocusable(false);
    }

    public Child getChildDate() {
        return new Child(childDateOfBirth);
    }

    public long getChildDateOfBirth() {
        return childDateOfBirth;
    }

    public EditText getAgeEditText() {
        return etAge;
    }

    public interface OnDoneClickListener {
        void onDoneClick(int age);
    }

}
