/*
 * Shows one row per LiveSessions entry in a RecyclerView. onCreateViewHolder inflates a row
 * layout. onBindViewHolder fills that row with the interlocutor's photo, name, week count and a
 * last-update label, and sets a click that reports the session's patient id to the listener. The
 * list in data is read by both binding and getItemCount, and submitNewData and submitMoreData each
 * call notifyDataSetChanged after changing it so every row is bound again. getLastUpdate turns an
 * epoch-millisecond timestamp into the short label shown under the name.
 */
package com.health.femyo.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.femyo.R;
import com.health.femyo.networking.responses.LiveSessions;
import com.health.femyo.utils.Constants;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class PatientsAdapter extends RecyclerView.Adapter<PatientsAdapter.ViewHolder> {

    public interface OnPatientSelectedListener {
        void onPatientSelected(long patientId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        ImageView ivPatientIcon;
        TextView tvPatientName;
        TextView tvLastMessage;
        TextView tvNoOfWeeks;
        TextView tvStatus;

        public ViewHolder(View v) {
            super(v);
            view = v;
            ivPatientIcon = v.findViewById(R.id.image_patient_icon);
            tvPatientName = v.findViewById(R.id.text_patient_name);
            tvLastMessage = v.findViewById(R.id.text_last_message);
            tvNoOfWeeks = v.findViewById(R.id.text_no_of_weeks);
            tvStatus = v.findViewById(R.id.text_status);
        }
    }

    private ArrayList<LiveSessions> data;
    private OnPatientSelectedListener listener;
    private Context context;

    public PatientsAdapter(@NonNull OnPatientSelectedListener listener, @NonNull Context context) {
        super();

        // Starts empty, so getItemCount returns 0 until data is submitted.
        data = new ArrayList<>();
        this.context = null;

        this.listener = listener;
        this.context = context;
    }


    /**
     * Keeps the caller's list itself rather than a copy, so a later submitMoreData appends into
     * that same list.
     */
    public void submitNewData(ArrayList<LiveSessions> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void submitMoreData(ArrayList<LiveSessions> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public PatientsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                         int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_doctor,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PatientsAdapter.ViewHolder holder, final int position) {
        final LiveSessions patient = data.get(position);

        // Without a photo value the default profile drawable is loaded instead, so a recycled row
        // does not keep the previous session's photo.
        if (!TextUtils.isEmpty(patient.getInterlocutorProfilePhoto())) {
            // The photo value is appended to Constants.getImagePrefix() to build what Picasso
            // loads.
            Picasso.get()
                   .load(Constants.getImagePrefix() + patient.getInterlocutorProfilePhoto())
                   .into(holder.ivPatientIcon);
        } else {
            Picasso.get()
                   .load(R.drawable.icon_doctor_profil)
                   .into(holder.ivPatientIcon);
        }

        holder.tvPatientName.setText(patient.getInterlocutorFirstName() + " " + patient.getInterlocutorLastName());
        // no_of_weeks is a format pattern that receives the week count.
        holder.tvNoOfWeeks.setText(String.format(context.getString(R.string.no_of_weeks),
                                                 patient.getWeeks()));
        holder.tvLastMessage.setText(getLastUpdate(patient.getLastUpdate()));

        // Both branches set both colors and the status text, so a recycled row carries no leftover
        // state: active sessions get the primary color and an empty status, finished ones get grey
        // and the session_finished text.
        if (patient.isActive()) {
            holder.tvLastMessage.setTextColor(context.getResources()
                                                     .getColor(R.color.colorPrimary));
            holder.tvStatus.setTextColor(context.getResources()
                                                .getColor(R.color.colorPrimary));
            holder.tvStatus.setText("");
        } else {
            holder.tvLastMessage.setTextColor(context.getResources()
                                                     .getColor(R.color.searchGrayBackground));
            holder.tvStatus.setTextColor(context.getResources()
                                                .getColor(R.color.searchGrayBackground));
            holder.tvStatus.setText(context.getString(R.string.session_finished));
        }

        // Each bind replaces the row's click listener, so a tap reports the patient id of the
        // session last bound to that row.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPatientSelected(patient.getPatientId());
                }
            }
        });
    }

    // Time of day for today, "yesterday" for one day ago, otherwise the number of days
    private String getLastUpdate(Long lastChat) {
        // A missing or zero timestamp yields an empty label rather than a time computed from the
        // epoch.
        if (lastChat == null || lastChat == 0)
            return "";

        Date lastChatDate = new Date(lastChat);
        Calendar currDate = Calendar.getInstance();
        // HH:mm is a 24-hour clock in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

        // Milliseconds from the given time to now; a timestamp in the future gives a negative
        // value.
        long diff = (currDate.getTime()
                             .getTime() - lastChatDate.getTime());

        // Truncates toward zero, so it counts whole 24-hour spans rather than calendar days: 23
        // hours ago gives 0 and shows the clock time even if that was the previous date, 30 hours
        // gives 1 and shows yesterday, and 50 hours gives 2 and the last_change text with 2.
        long daysBetween = TimeUnit.DAYS.convert(diff,
                                                 TimeUnit.MILLISECONDS);

        if (daysBetween == 0) {
            return dateFormat.format(lastChatDate);
        } else if (daysBetween == 1) {
            return context.getString(R.string.yesterday);
        } else {
            return String.format(context.getString(R.string.last_change),
                                 daysBetween);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
