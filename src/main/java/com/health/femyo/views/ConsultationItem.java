/*
 * Renders one consultation-history row. The constructors inflate the row layout into this view and
 * bind its child views. populateViews then fills them from a HistoryConsultation: the patient
 * name, the formatted price, a weeks label, a chat or visit type label and a profile photo loaded
 * by Picasso.
 */
package com.health.femyo.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.networking.responses.HistoryConsultation;
import com.health.femyo.utils.Constants;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;

public class ConsultationItem extends LinearLayout {

    /**
     * Compared case-sensitively with the consultation type, so only an exact match counts as a
     * chat.
     */
    public static final String CHAT_TYPE = "CHAT";

    @BindView(R.id.image_patient_icon)
    CircleImageView ivPatientIcon;

    @BindView(R.id.text_patient_name)
    TextView tvPatientName;

    @BindView(R.id.text_consultation_type)
    TextView tvConsultationType;

    @BindView(R.id.text_no_of_weeks)
    TextView tvNoOfWeeks;

    @BindView(R.id.text_consultation_price)
    TextView tvConsultationPrice;

    public ConsultationItem(Context context) {
        super(context);
        initViews();
    }

    public ConsultationItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ConsultationItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.item_consultation, this);
        ButterKnife.bind(this);
    }

    public void populateViews(@NonNull HistoryConsultation consultation) {
        tvPatientName.setText(consultation.getPatientFirstName() + " " + consultation.getPatientLastName());
        // The price goes through String.valueOf first, so the string resource receives text rather
        // than a number.
        tvConsultationPrice.setText(String.format(getContext().getString(R.string.consultation_price_value), String.valueOf(consultation.getPrice())));

        tvNoOfWeeks.setText(String.format(getContext().getString(R.string.no_of_weeks), consultation.getWeeks()));

        // A null or empty type shows blank and "CHAT" shows the chat label. Any other value, such
        // as "chat" or "VISIT", shows the visit label.
        if (!TextUtils.isEmpty(consultation.getType())) {
            tvConsultationType.setText(consultation.getType().equals(CHAT_TYPE) ? getContext().getResources().getString(R.string.chat_consultation_type) : getContext().getResources().getString(R.string.visit_consultation_type));
        } else {
            tvConsultationType.setText("");
        }

        Picasso.get().load(Constants.getImagePrefix() + consultation.getProfilePhoto())
                .placeholder(R.drawable.placeholder_pacientimag)
                .into(ivPatientIcon);

        Calendar calendar = Calendar.getInstance();


    }

    /**
     * Counts weeks by subtracting week-of-year numbers only: week 12 now and week 5 for the
     * menstruation timestamp gives 7. The year takes no part in the result.
     */
    private long getNoOfWeeks(HistoryConsultation consultation) {
        Calendar menstruationCalendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();

        menstruationCalendar.setTimeInMillis(consultation.getMenstruation());
        int menstruationWeek = menstruationCalendar.get(Calendar.WEEK_OF_YEAR);
        int currentWeek = currentCalendar.get(Calendar.WEEK_OF_YEAR);

        return currentWeek - menstruationWeek;
    }
}
