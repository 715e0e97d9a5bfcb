/*
 * Renders a history of contractions, one row per ContractionsHistoryModel. Each row shows the
 * index, a two-line start/end time block with each time in its own colour, and the contraction
 * duration and interval, blank when empty. A non-zero details status adds a message chosen and
 * formatted by getDetailsText; status 4 colours that message and hides the values row.
 */
package com.health.femyo.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.femyo.R;
import com.health.femyo.storage.models.ContractionsHistoryModel;

import java.util.ArrayList;

public class ContractionsHistoryAdapter extends RecyclerView.Adapter<ContractionsHistoryAdapter.ViewHolder> {
    /**
     * The empty default is replaced by the constructor's argument, so the caller's list is the one
     * shown and getItemCount reads its size.
     */
    private ArrayList<ContractionsHistoryModel> data = new ArrayList<>();
    private Context context;

    public ContractionsHistoryAdapter(ArrayList<ContractionsHistoryModel> data, @NonNull Context context) {
        this.data = data;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView tvOrder;
        public TextView tvTimeDuration;
        public TextView tvContraction;
        public TextView tvInterval;
        public TextView tvDetails;
        public LinearLayout llValues;


        public ViewHolder(View v) {
            super(v);
            view = v;
            tvOrder = view.findViewById(R.id.tvOrder);
            tvTimeDuration = view.findViewById(R.id.tvTimeDuration);
            tvContraction = view.findViewById(R.id.tvContraction);
            tvInterval = view.findViewById(R.id.tvInterval);
            tvDetails = view.findViewById(R.id.tvDetails);
            llValues = view.findViewById(R.id.llValues);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contractions_history, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContractionsHistoryModel model = data.get(position);
        // The model's index is shown as given, not derived from the row position.
        holder.tvOrder.setText(String.valueOf(model.getIndex()));

        // Builds "start\nend" as one styled text so both times fit in a single TextView.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // time start
        SpannableString spannableStartDate = new SpannableString(model.getStartDate() + "\n");
        // The span covers only the start date's characters, leaving the newline after it unstyled;
        // e.g. a 5-character start gets a span over 0..5.
        spannableStartDate.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.contractionTimeStart)),
                0,
                model.getStartDate().length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(spannableStartDate);

        // time end
        SpannableString spannableEndDate = new SpannableString(model.getEndDate());
        spannableEndDate.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.contractionTimeEnd)),
                0,
                model.getEndDate().length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(spannableEndDate);

        holder.tvTimeDuration.setText(builder);

        // An empty or null duration shows blank text, clearing any value left from a recycled row.
        if (!TextUtils.isEmpty(model.getContractionDuration())) {
            holder.tvContraction.setText(model.getContractionDuration());
        } else {
            holder.tvContraction.setText("");
        }

        if (!TextUtils.isEmpty(model.getInterval())) {
            holder.tvInterval.setText(model.getInterval());
        } else {
            holder.tvInterval.setText("");
        }

        // Status 0 means no details: the message is hidden and cleared and the values row is
        // shown.
        if (model.getDetailsStatus() != 0) {
            holder.tvDetails.setVisibility(View.VISIBLE);
            // Sets plain text first; status 4 below replaces it with a coloured version.
            holder.tvDetails.setText(getDetailsText(model.getDetailsStatus(), model.getDetailsTime()));

            // For status 4 the whole message takes the end-time colour and the duration and
            // interval row is hidden, so only the message shows.
            if (model.getDetailsStatus() == 4) {
                SpannableString spannableDetails = new SpannableString(getDetailsText(model.getDetailsStatus(), model.getDetailsTime()));
                spannableDetails.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.contractionTimeEnd)),
                        0,
                        spannableDetails.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.tvDetails.setText(spannableDetails);
                holder.llValues.setVisibility(View.GONE);
            } else {
                holder.llValues.setVisibility(View.VISIBLE);
            }
        } else {
            holder.llValues.setVisibility(View.VISIBLE);
            holder.tvDetails.setVisibility(View.GONE);
            holder.tvDetails.setText("");
        }
    }

    /**
     * Statuses 2, 3 and 5 insert time into their format string; 1 and 4 are fixed strings; any
     * other value returns null.
     */
    private String getDetailsText(int detailsStatus, String time) {
        switch (detailsStatus) {
            case 1:
                return context.getResources().getString(R.string.contracitons_timer_details_1);
            case 2:
                return String.format(context.getResources().getString(R.string.contracitons_timer_details_2), time);
            case 3:
                return String.format(context.getResources().getString(R.string.contracitons_timer_details_3), time);
            case 4:
                return context.getResources().getString(R.string.contracitons_timer_details_4);
            case 5:
                return String.format(context.getResources().getString(R.string.contracitons_timer_details_5), time);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor, so that list must not be null.
        return data.size();
    }
}
