/*
 * Shows names grouped under a letter, one row per group, with each row's text built from the
 * group's names. onNewData diffs the shown list against a new one and applies only the changes. A
 * row tap goes straight to the hosting NamesToolActivity.
 */
package com.health.femyo.adapters;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.patient.NamesToolActivity;
import com.health.femyo.callbacks.DiffCallback;
import com.health.femyo.networking.responses.NameItem;

import java.util.ArrayList;
import java.util.List;

public class NamesToolAdapter extends RecyclerView.Adapter<NamesToolAdapter.ItemViewHolder> {
    OnCallbackReceived callback;
    /**
     * Refilled in place by onNewData, which copies the incoming list into it.
     */
    private List<NameItem> namesToolList = new ArrayList<>();

    public void onNewData(List<NameItem> newNamesToolList) {
        if (newNamesToolList == null) return;
        // Computed before the clear, since the callback is handed this same list as the old
        // contents. The result is dispatched after the refill so the counts match.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(namesToolList, newNamesToolList));
        namesToolList.clear();
        namesToolList.addAll(newNamesToolList);
        result.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_names_tool, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindItemView(namesToolList.get(position));
    }

    @Override
    public int getItemCount() {
        return namesToolList.size();
    }

    public interface OnCallbackReceived {
        void onItemClick(NameItem item);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivLetterJump)
        ImageView ivLetterJump;
        @BindView(R.id.tvLetter)
        TextView tvLetter;
        @BindView(R.id.tvNames)
        TextView tvNames;

        private ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindItemView(NameItem nameItem) {
            itemView.setOnClickListener(view -> {
                // A tap does nothing unless the row sits in a NamesToolActivity; other hosts get
                // no click handling.
                if(view.getContext() instanceof NamesToolActivity) {
                    ((NamesToolActivity)view.getContext()).onItemClick(nameItem);
                }
            });
            tvLetter.setText(nameItem.getLetter());
            // Strips square brackets from the names' string form. If getNames returns a standard
            // list, its text [Ana, Maria] becomes Ana, Maria. Any bracket inside a name is removed
            // too.
            tvNames.setText(nameItem.getNames().toString().replace("[", "").replace("]", ""));
        }
    }
}
