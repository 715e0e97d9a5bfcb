/*
 * Shows chat messages in a RecyclerView as two row kinds: messages flagged as sent by the user get
 * the patient layout, all others the doctor layout. getItemViewType picks the kind per position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills avatar, name, text
 * and an optional media image loaded with Picasso. updateList replaces or extends the message
 * list, addMessage prepends to it and clearMessages empties it, each followed by a full refresh.
 * Tapping a media image hands its full URL to the Zoomer callback.
 */
package com.health.femyo.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.femyo.R;
import com.health.femyo.networking.responses.Messages;
import com.health.femyo.utils.Constants;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback that receives the full URL (image prefix plus stored path) of a tapped media image.
     */
    public interface Zoomer {
        void zoomImage(String imageUrl);
    }

    private Activity activity;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int DOCTOR = 1, PATIENT = 2;

    /**
     * Messages in display order; addMessage inserts at index 0, so the newest added message sits
     * at position 0.
     */
    private List<Messages> list;
    private Zoomer zoomer;

    public ChatAdapter(@NonNull Activity activity, Zoomer zoomer) {
        this.activity = activity;
        list = new ArrayList<>();
        this.zoomer = zoomer;
    }

    public class DoctorViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public CircleImageView image;
        public TextView message, name;
        public ImageView messageMedia;

        public DoctorViewHolder(View v) {
            super(v);
            view = v;
            image = view.findViewById(R.id.image_view_doctor_profile);
            message = view.findViewById(R.id.text_message);
            name = view.findViewById(R.id.text_name);
            this.messageMedia = view.findViewById(R.id.media_message);
        }
    }

    public class PatientViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public CircleImageView image;
        public TextView message, name;
        public ImageView messageMedia;

        public PatientViewHolder(View v) {
            super(v);
            view = v;
            image = view.findViewById(R.id.image_view_patient_profile);
            message = view.findViewById(R.id.text_message);
            name = view.findViewById(R.id.text_name);
            this.messageMedia = view.findViewById(R.id.media_message);
        }
    }

    /**
     * Offset 0 starts over and any other offset appends a page, e.g. updateList(0, first20) then
     * updateList(20, next20) yields 40 rows.
     */
    public void updateList(int offset, List<Messages> list) {

        if (offset == 0) {
            // Keeps the caller's list object itself, so later addMessage or clearMessages calls
            // change that same list.
            this.list = list;
        } else {
            this.list.addAll(list);
        }

        notifyDataSetChanged();
    }

    public void addMessage(Messages messages)
    {
        // The new message goes to the front, at position 0, and every other row shifts down one;
        // the whole list is redrawn rather than notifying a single insert.
        list.add(0, messages);
        notifyDataSetChanged();
    }

    public void clearMessages()
    {
        list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case DOCTOR:
                return new DoctorViewHolder(LayoutInflater.from(activity).
                        inflate(R.layout.item_chat_message_doctor, parent, false));
            case PATIENT:
                return new PatientViewHolder(LayoutInflater.from(activity).
                        inflate(R.layout.item_chat_message_patient, parent, false));
        }
        // Not reached for the two codes getItemViewType returns; any other view type yields null.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's view type tells which cast is valid; the doctor and patient branches differ
        // only in placeholders and the name shown.
        switch (holder.getItemViewType()) {
            case DOCTOR: {
                DoctorViewHolder doctorViewHolder = (DoctorViewHolder) holder;

                // A stored photo path is prefixed with the image base from Constants and shows the
                // doctor icon while loading; with no path the patient placeholder drawable is
                // shown.
                if (!TextUtils.isEmpty(list.get(position).getPhotoUrl()))
                    Picasso.get()
                            .load(Constants.getImagePrefix() + list.get(position).getPhotoUrl())
                            .placeholder(R.drawable.icon_doctor_profil)
                            .into(doctorViewHolder.image);
                else
                    Picasso.get()
                            .load(R.drawable.placeholder_pacientimag)
                            .into(doctorViewHolder.image);

                doctorViewHolder.name.setText(list.get(position).getName());

                // Text and media parts are each hidden when empty, so a message can show text, an
                // image, or both; visibility is reset on every bind because rows are recycled.
                if (!TextUtils.isEmpty(list.get(position).getMessage())) {
                    doctorViewHolder.message.setVisibility(View.VISIBLE);
                    doctorViewHolder.message.setText(list.get(position).getMessage());
                } else
                    doctorViewHolder.message.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(list.get(position).getMediaMessage())) {
                    doctorViewHolder.messageMedia.setVisibility(View.VISIBLE);

                    Picasso.get().load(Constants.getImagePrefix() +
                            list.get(position).getMediaMessage()).into(doctorViewHolder.messageMedia);

                    // The listener reads the position captured at bind time and rebuilds the same
                    // prefixed URL that was loaded into the view.
                    doctorViewHolder.messageMedia.setOnClickListener(view -> {
                        zoomer.zoomImage(Constants.getImagePrefix() +
                                list.get(position).getMediaMessage());
                    });
                } else {
                    doctorViewHolder.messageMedia.setVisibility(View.GONE);
                }
                break;
            }

            case PATIENT: {
                PatientViewHolder patientViewHolder = (PatientViewHolder) holder;

                if (!TextUtils.isEmpty(list.get(position).getPhotoUrl()))
                    Picasso.get()
                            .load(Constants.getImagePrefix() + list.get(position).getPhotoUrl())
                            .placeholder(R.drawable.placeholder_pacientimag)
                            .into(patientViewHolder.image);
                else
                    Picasso.get()
                            .load(R.drawable.placeholder_pacientimag)
                            .into(patientViewHolder.image);
                // The user's own messages are labelled with the localized "me" string rather than
                // a name from the message.
                patientViewHolder.name.setText(patientViewHolder.view.getResources().getString(R.string.me));

                if (!TextUtils.isEmpty(list.get(position).getMessage())) {
                    patientViewHolder.message.setVisibility(View.VISIBLE);
                    patientViewHolder.message.setText(list.get(position).getMessage());
                } else
                    patientViewHolder.message.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(list.get(position).getMediaMessage())) {
                    patientViewHolder.messageMedia.setVisibility(View.VISIBLE);

                    Picasso.get().load(Constants.getImagePrefix() +
                            list.get(position).getMediaMessage()).into(patientViewHolder.messageMedia);

                    patientViewHolder.messageMedia.setOnClickListener(view -> {
                        zoomer.zoomImage(Constants.getImagePrefix() +
                                list.get(position).getMediaMessage());
                    });
                } else {
                    patientViewHolder.messageMedia.setVisibility(View.GONE);
                }

                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // isSentByMe true selects the patient layout; false selects the doctor layout.
        if (list.get(position).isSentByMe())
            return PATIENT;
        else
            return DOCTOR;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which updateList(0, null) would store.
        return ((list == null) ? 0 : list.size());
    }
}
