/*
 * Lists items by name, each with three status icons. onNewData diffs the current list against a
 * new one and dispatches only the changes. Each row's holder turns the item's three integer codes
 * into an ok, warning or denied icon.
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
import com.health.femyo.callbacks.DiffCallback;
import com.health.femyo.networking.responses.ForbiddenItem;

import java.util.ArrayList;
import java.util.List;

public class ForbiddenToolAdapter extends RecyclerView.Adapter<ForbiddenToolAdapter.ViewHolder> {
    /**
     * Owned by the adapter and refilled in place; the incoming list is copied into it, not kept.
     */
    private List<ForbiddenItem> forbiddenItemList = new ArrayList<>();

    public void onNewData(List<ForbiddenItem> forbiddenItemList) {
        // A null list is ignored.
        if(forbiddenItemList == null) return;
        // The parameter shadows the field, so "this." marks the adapter's own list. The diff runs
        // before clearing because the callback reads that same list object as the old contents.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(this.forbiddenItemList, forbiddenItemList));
        this.forbiddenItemList.clear();
        this.forbiddenItemList.addAll(forbiddenItemList);
        // Runs after the copy so the adapter already reports the new size when notified.
        result.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forbidden_tool, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindItemView(forbiddenItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return forbiddenItemList.size();
    }

    /**
     * Static, so holders carry no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvItemName)
        TextView tvItemName;
        @BindView(R.id.ivTrim1)
        ImageView ivTrim1;
        @BindView(R.id.ivTrim2)
        ImageView ivTrim2;
        @BindView(R.id.ivTrim3)
        ImageView ivTrim3;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindItemView(ForbiddenItem forbiddenItem) {
            tvItemName.setText(forbiddenItem.getName());
            setImagePermission(forbiddenItem.getTrim1(), ivTrim1);
            setImagePermission(forbiddenItem.getTrim2(), ivTrim2);
            setImagePermission(forbiddenItem.getTrim3(), ivTrim3);
        }

        /**
         * Maps a code to an icon: 0 to ok, 1 to warning and 2 to denied. Any other value leaves
         * the current drawable unchanged.
         */
        private void setImagePermission(int permission, ImageView imageView) {
            switch (permission) {
                case 0:
                    imageView.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_permission_ok));
                    break;
                case 1:
                    imageView.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_permission_warning));
                    break;
                case 2:
                    imageView.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_permission_denied));
                    break;
            }
        }
    }
}
