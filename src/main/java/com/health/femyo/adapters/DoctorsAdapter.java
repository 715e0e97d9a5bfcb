/*
 * Shows a list of doctors in a RecyclerView with one advertisement row mixed in. The row count is
 * the doctor count plus one, and getItemViewType places the banner at index 3 when there are more
 * than three doctors and after the last doctor otherwise. onBindViewHolder maps a row index back
 * to a doctor index around that slot. Data comes in through submitNewData, which replaces the
 * whole response, or submitMoreData, which appends to it, and both redraw every row. Doctor rows
 * report button taps and row taps to the listener given to the constructor, while banner rows load
 * their ad once when the holder is created.
 */
package com.health.femyo.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.health.femyo.R;
import com.health.femyo.networking.responses.DoctorResponse;
import com.health.femyo.networking.responses.DoctorsListResponse;
import com.health.femyo.utils.Constants;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorsAdapter extends RecyclerView.Adapter<DoctorsAdapter.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and passed to ViewHolder to pick which child
     * views to look up.
     */
    private final static int DOCTOR = 0;
    private final static int BANNER = 1;
    /**
     * Row index of the banner when the list holds more than three doctors.
     */
    private final static int VERTICAL_VIEW_POSITION = 3;
    /**
     * Starts as an empty response so the adapter can be attached before any data arrives.
     */
    private DoctorsListResponse data = new DoctorsListResponse();
    private OnDoctorSelectedListener listener = null;
    private Context context = null;

    public DoctorsAdapter(@NonNull OnDoctorSelectedListener listener, @NonNull Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void submitNewData(DoctorsListResponse doctorsListResponse) {
        // Replaces the reference, not the contents, so later submitMoreData calls append to this
        // object's doctor list.
        this.data = doctorsListResponse;
        notifyDataSetChanged();
    }

    public void submitMoreData(DoctorsListResponse newDoctors) {
        // Appends to the current doctor list in place. After notifyDataSetChanged the banner
        // position and the index shift are recomputed from the new size.
        this.data.getDoctors().addAll(newDoctors.getDoctors());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Any type other than DOCTOR falls through to the banner layout.
        switch (viewType) {
            case DOCTOR:
                View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_chat, parent, false);
                viewHolder = new ViewHolder(viewItem, DOCTOR);
                break;
            default:
            case BANNER:
                View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_publisher_chat, parent, false);
                viewHolder = new ViewHolder(bannerView, BANNER);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Banner rows need no binding here, since their holder starts loading its ad when it is
        // created.
        if (getItemViewType(position) == DOCTOR) {
            final DoctorResponse doctor;
            int newPosition = position;
            // Skips over the banner row. With 5 doctors there are 6 rows: rows 0 to 2 show doctors
            // 0 to 2, row 3 is the banner, and rows 4 and 5 show doctors 3 and 4. With three or
            // fewer doctors the banner is last, so no shift applies. The shift holds whichever
            // row is bound first.
            if (position > VERTICAL_VIEW_POSITION) newPosition--;

            doctor = data.getDoctors().get(newPosition);
            if (!TextUtils.isEmpty(doctor.getProfilePhoto())) {
                Picasso.get().load(Constants.getImagePrefix() + doctor.getProfilePhoto())
                        .into(holder.image);
            } else {
                Picasso.get().load(R.drawable.icon_doctor_profil).into(holder.image);
            }
            holder.tvDoctorName.setText(doctor.getDoctorName());
            holder.tvSpecialty.setText(doctor.getSpecialty());
            holder.tvHomeCons.setText(doctor.isHomeVisitAvailable() ?
                    context.getString(R.string.constant_yes) : context.getString(R.string.constant_no));
            holder.tvChat.setText(doctor.getChatPrice() + " " + context.getString(R.string.currency));
            holder.available.setImageResource(doctor.isChatAvailable() ?
                    R.color.availableGreen : R.color.unavailableRed);
            // Only an available doctor gets an active contact button, and its tap passes the
            // doctor id to onDoctorSelected.
            if (doctor.isChatAvailable()) {
                holder.btContactDoctor.setBackgroundResource(R.drawable.btn_border);
                holder.btContactDoctor.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.btContactDoctor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDoctorSelected(doctor.getDoctorId());
                        }
                    }
                });
            } else {
                holder.btContactDoctor.setBackgroundResource(R.drawable.btn_border_grey);
                holder.btContactDoctor.setTextColor(context.getResources().getColor(R.color.searchGrayBackground));
                // Clears any listener left from a doctor previously bound to this recycled holder,
                // so an unavailable doctor's button does nothing.
                holder.btContactDoctor.setOnClickListener(null);
            }

            // The whole row reports the doctor id and the first plus last name, whether or not
            // chat is available.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDoctorClicked(doctor.getDoctorId(), doctor.getFirstname() + " " + doctor.getLastname());
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 2 doctors there are 3 rows and row 2 is the banner; with 4 or more
        // doctors row 3 is the banner.
        if ((data.getDoctors().size() <= 3 && position == data.getDoctors().size())
                || (data.getDoctors().size() > 3 && position == VERTICAL_VIEW_POSITION)) {
            return BANNER;
        } else return DOCTOR;
    }


    @Override
    public int getItemCount() {
        // An empty or null doctor list shows nothing, not even the banner; otherwise one extra row
        // is added for it.
        return data.getDoctors() == null || data.getDoctors().size() == 0 ? 0 : data.getDoctors().size() + 1;
    }

    public interface OnDoctorSelectedListener {
        void onDoctorSelected(long doctorId);
        void onDoctorClicked(long doctorId, String name);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public ImageView image;
        public CircleImageView available;
        public TextView tvDoctorName;
        public TextView tvSpecialty;
        public TextView tvHomeCons;
        public TextView tvChat;

        public Button btContactDoctor;

        public AdView publisherAdView;
        public RelativeLayout publishContainer;
        public AdRequest publisherAdRequest;

        /**
         * Only the views of the given type are looked up, so a banner holder has null doctor
         * fields and a doctor holder has null ad fields.
         */
        public ViewHolder(View v, int ViewType) {
            super(v);
            view = v;
            if (ViewType == DOCTOR) {
                image = itemView.findViewById(R.id.ivProfilePicture);
                available = itemView.findViewById(R.id.ivAvailable);
                tvDoctorName = itemView.findViewById(R.id.tvDoctorName);
                tvSpecialty = itemView.findViewById(R.id.tvSpecialty);
                tvHomeCons = itemView.findViewById(R.id.tvHomeCons);
                tvChat = itemView.findViewById(R.id.tvChat);
                btContactDoctor = itemView.findViewById(R.id.btContactDoctor);
            } else {
                publisherAdView = itemView.findViewById(R.id.publisherAdView);
                publishContainer = itemView.findViewById(R.id.adContainer);
                // The ad container stays hidden until an ad loads and is hidden again if loading
                // fails.
                publishContainer.setVisibility(View.GONE);

                publisherAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        publishContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        publishContainer.setVisibility(View.GONE);
                    }

                });
                // The request is built and loaded once per holder, so a recycled banner holder
                // keeps its ad rather than fetching a new one on each bind.
                publisherAdRequest = new AdRequest.Builder().build();
                publisherAdView.loadAd(publisherAdRequest);
            }

        }
    }
}
