/*
 * Shows a doctor's patient reviews, each with reviewer name, date, optional text and a star
 * rating. submitNewData replaces the list and redraws; each bind fills one row, hiding the text
 * when it is empty and formatting the date through formatDate.
 */
package com.health.femyo.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.health.femyo.R;
import com.health.femyo.networking.responses.DoctorReview;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class DoctorProfileReviewsAdapter extends RecyclerView.Adapter<DoctorProfileReviewsAdapter.ViewHolder> {

    private List<DoctorReview> data = new ArrayList<>();

    public DoctorProfileReviewsAdapter() {
    }

    /**
     * Keeps the given list itself; it must not be null since getItemCount reads its size.
     */
    public void submitNewData(List<DoctorReview> list) {
        data = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_doctor_profile_review, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DoctorReview model = data.get(position);

        holder.reviewName.setText(model.getPatientName());

        // Visibility is set both ways because a recycled row may have been hidden by an earlier
        // review.
        if (TextUtils.isEmpty(model.getMessage())) {
            holder.reviewDetails.setVisibility(View.GONE);
        } else {
            holder.reviewDetails.setVisibility(View.VISIBLE);
            holder.reviewDetails.setText(model.getMessage());
        }

        holder.reviewDate.setText(formatDate(model.getDate()));

        // The MaterialRatingBar shows the review value as filled stars.
        holder.reviewValue.setRating(model.getValue());
    }

    /**
     * Treats the date string as epoch milliseconds in the device's time zone; e.g. "86400000"
     * gives "02.01.1970" where the zone is UTC. Text that is not a whole number throws
     * NumberFormatException.
     */
    private String formatDate(String strDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.valueOf(strDate));

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

        return dateFormat.format(calendar.getTime());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView reviewName;
        public TextView reviewDate;
        public TextView reviewDetails;
        public MaterialRatingBar reviewValue;

        public ViewHolder(View view) {
            super(view);

            reviewName = view.findViewById(R.id.tvReviewName);
            reviewDate = view.findViewById(R.id.tvReviewDate);
            reviewDetails = view.findViewById(R.id.tvReviewDetails);
            reviewValue = view.findViewById(R.id.rbRating);
        }
    }
}
