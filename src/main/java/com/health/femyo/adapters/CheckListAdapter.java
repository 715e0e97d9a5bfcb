/*
 * Lists checklist items in a RecyclerView, one CheckBox per item showing its label and checked
 * state. Each row binds its CheckBox through ButterKnife, and a click flips the checked flag on
 * the matching item in the adapter's list, so getList returns the items with the user's choices.
 */
package com.health.femyo.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.networking.responses.CheckListItem;

import java.util.ArrayList;
import java.util.List;

public class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.MyViewHolder> {

    private List<CheckListItem> list;

    public CheckListAdapter(List<CheckListItem> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_check_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.bindItemView(list.get(position));
    }

    /**
     * Never returns null: a missing list is replaced by a new empty one that the adapter then
     * keeps.
     */
    public List<CheckListItem> getList() {
        if (list != null)
            return list;

        return list = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return (list != null ? list.size() : 0);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check_box_checklist)
        CheckBox checkBox;

        private MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindItemView(CheckListItem item) {

            checkBox.setText(item.getLabel());
            checkBox.setChecked(item.isChecked());
            // Finds the item's entry with indexOf, which compares with equals, and inverts its
            // flag; the CheckBox toggles its own display on click.
            checkBox.setOnClickListener(view -> {
                outerAdapter().list.get(outerAdapter().list.indexOf(item))
                        .setChecked(!item.isChecked());
            });
        }

        /**
         * Gives the inner holder a reference to the adapter that created it, for use inside the
         * click lambda.
         */
        private CheckListAdapter outerAdapter() {
            return CheckListAdapter.this;
        }
    }
}
