/*
 * Renders one chat-session row. The constructors inflate the row layout into this view and bind
 * its child views, and populateViews then fills them from a LiveSessions object. The row shows the
 * other party's name, a weeks label, a relative time for the last update and a profile photo that
 * Picasso loads from the image prefix plus the photo path. Text colors follow whether the session
 * is active.
 */
package com.health.femyo.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.networking.responses.LiveSessions;
import com.health.femyo.utils.Constants;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ChatDoctorItem extends LinearLayout {

    @BindView(R.id.containerPatientChat)
    ConstraintLayout containerPatientChat;

    @BindView(R.id.image_patient_icon)
    CircleImageView ivPatientIcon;

    @BindView(R.id.text_patient_name)
    TextView tvPatientName;

    @BindView(R.id.text_last_message)
    TextView tvLastMessage;

    @BindView(R.id.text_no_of_weeks)
    TextView tvNoOfWeeks;

    @BindView(R.id.text_status)
    TextView tvStatus;

    public ChatDoctorItem(Context context) {
        super(context);
        initViews();
    }

    public ChatDoctorItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatDoctorItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.item_chat_doctor, this);
        ButterKnife.bind(this);

    }

    /**
     * Must run after construction, because the bound views are only set by initViews. It is also
     * fine for a reused row, since every field, including the status text and both colors, is
     * overwritten in either branch.
     */
    public void populateViews(@NonNull LiveSessions liveSessions) {
        tvPatientName.setText(liveSessions.getInterlocutorFirstName() + " " + liveSessions.getInterlocutorLastName());
        tvNoOfWeeks.setText(String.format(getContext().getString(R.string.no_of_weeks), liveSessions.getWeeks()));

        tvLastMessage.setText(getLastUpdate(liveSessions.getLastUpdate()));

        Picasso.get().load(Constants.getImagePrefix() + liveSessions.getInterlocutorProfilePhoto())
                .placeholder(R.drawable.placeholder_pacientimag)
                .into(ivPatientIcon);

        if (liveSessions.isActive()) {
            tvLastMessage.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            tvStatus.setText("");
        } else {
            tvLastMessage.setTextColor(getContext().getResources().getColor(R.color.searchGrayBackground));
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.searchGrayBackground));
            tvStatus.setText(getContext().getString(R.string.session_finished));
        }
    }

    /**
     * Turns a millisecond timestamp into the row's time label, and null or 0 yields an empty
     * string. Days are whole 24-hour periods, truncated. 5 hours ago gives 0 and shows the clock
     * time, such as 14:30. 30 hours ago gives 1 and shows the yesterday string, and 75 hours ago
     * gives 3, which is formatted into the last_change string. An update late the previous evening
     * that is seen the next morning is under 24 hours, so it still shows a clock time.
     */
    private String getLastUpdate(Long lastUpdate) {
        if (lastUpdate == null || lastUpdate == 0) {
            return "";
        }
        Date date = new Date(lastUpdate);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormatHour = new SimpleDateFormat("HH:mm");

        long diff = calendar.getTime().getTime() - date.getTime();
        long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        if (days == 0) {
            return simpleDateFormatHour.format(date);
        } else if (days == 1) {
            return getContext().getString(R.string.yesterday);
        } else {
            return String.format(getContext().getString(R.string.last_change), days);
        }

    }
}
