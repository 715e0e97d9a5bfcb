/*
 * Binds a list of latest-conversation entries to avatar items and forwards a tap as the entry's
 * doctor id. submitNewData replaces the whole list and redraws every row. The photo is loaded from
 * the image prefix plus the entry's path, or from the bundled placeholder when the path is empty.
 */
package com.health.femyo.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.health.femyo.R;
import com.health.femyo.networking.responses.ChatLastConvResponse;
import com.health.femyo.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows the doctors of the patient's latest conversations as a row of avatars. Tapping one
 * reports that doctor's id.
 */
public class LatestConvAdapter extends RecyclerView.Adapter<LatestConvAdapter.ViewHolder> {

    public interface OnLatestConversationSelectedListener {
        void onLatestConversationSelected(long interlocutorId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        ImageView ivDoctorPhoto;

        public ViewHolder(View v) {
            super(v);
            view = v;
            ivDoctorPhoto = v.findViewById(R.id.iv_latest_conversation_photo);
        }
    }

    /**
     * Starts empty, so getItemCount is 0 until the first submit.
     */
    private ArrayList<ChatLastConvResponse> data = new ArrayList<>();
    private OnLatestConversationSelectedListener listener;

    public LatestConvAdapter(@NonNull OnLatestConversationSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws all rows. The list must not be null,
     * because getItemCount calls size on it.
     */
    public void submitNewData(ArrayList<ChatLastConvResponse> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latest_conversation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ChatLastConvResponse conversation = data.get(position);
        // A null or empty photo path falls back to the bundled placeholder.
        if (!TextUtils.isEmpty(conversation.getProfilePhoto())) {
            // The full URL is the image prefix followed by the relative photo path; the
            // placeholder shows while the image loads.
            Picasso.get().load(Constants.getImagePrefix() + conversation.getProfilePhoto())
                    .placeholder(R.drawable.icon_doctor_profil)
                    .into(holder.ivDoctorPhoto);
        } else {
            Picasso.get().load(R.drawable.icon_doctor_profil).into(holder.ivDoctorPhoto);
        }
        // The listener is set again on every bind and captures this row's entry, so a recycled
        // holder reports the doctor of its current row.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLatestConversationSelected(conversation.getDoctorId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
