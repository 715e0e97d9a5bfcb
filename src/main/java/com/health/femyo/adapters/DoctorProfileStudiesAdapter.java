/*
 * Lists a doctor's education entries, one text row each, built from a localized format string with
 * the entry's name and year. submitNewData replaces the list and redraws all rows.
 */
package com.health.femyo.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.health.femyo.R;
import com.health.femyo.networking.responses.Education;

import java.util.ArrayList;
import java.util.List;

public class DoctorProfileStudiesAdapter extends RecyclerView.Adapter<DoctorProfileStudiesAdapter.ViewHolder> {

    private List<Education> data = new ArrayList<>();
    /**
     * Needed to read the format string in onBindViewHolder.
     */
    private Context context;

    public DoctorProfileStudiesAdapter(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself; it must not be null since getItemCount reads its size.
     */
    public void submitNewData(List<Education> list) {
        data = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_doctor_profile_studies, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Education model = data.get(position);

        // Name then year are passed as the format's arguments, so the doctor_profile_study_string
        // resource decides how they appear.
        holder.studyName.setText(
                String.format(
                        context.getResources().getString(R.string.doctor_profile_study_string),
                        model.getName(),
                        model.getYear()
                )
        );
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView studyName;

        public ViewHolder(View view) {
            super(view);

            studyName = view.findViewById(R.id.tvStudyName);
        }
    }
}
