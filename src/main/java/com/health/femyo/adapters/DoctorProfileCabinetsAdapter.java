/*
 * Shows a doctor's workplaces as rows of name and address. submitNewData swaps in a new list and
 * redraws everything, and each bind copies one Workplace's name and address into its row.
 */
package com.health.femyo.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.health.femyo.R;
import com.health.femyo.networking.responses.Workplace;

import java.util.ArrayList;
import java.util.List;

public class DoctorProfileCabinetsAdapter extends RecyclerView.Adapter<DoctorProfileCabinetsAdapter.ViewHolder> {

    /**
     * Starts empty so the list shows no rows before the first submitNewData call.
     */
    private List<Workplace> data = new ArrayList<>();

    public DoctorProfileCabinetsAdapter() {
    }

    /**
     * Keeps the given list itself rather than a copy; it must not be null because getItemCount
     * reads its size.
     */
    public void submitNewData(List<Workplace> list) {
        data = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_doctor_profile_cabinets, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Workplace model = data.get(position);

        // Text is set on every bind, overwriting whatever a recycled row held.
        holder.cabinetName.setText(model.getName());
        holder.cabinetAddress.setText(model.getAddress());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView cabinetName;
        public TextView cabinetAddress;

        public ViewHolder(View view) {

            super(view);

            cabinetName = view.findViewById(R.id.tvCabinetName);
            cabinetAddress = view.findViewById(R.id.tvCabinetAddress);
        }
    }
}
