/*
 * Shows an editable list of workplaces, with one row holding a name field and an address field for
 * each workplace. onNewData replaces the rows through a diff. addNewWorkplace appends a blank row
 * while a counter is below five, and removeLastWorkplace drops the last row while the counter is
 * above one. Typing in a row writes the text back into that row's workplace object, and
 * getWorkplaces hands out the same list, so a caller reads the edits as they were typed.
 */
package com.health.femyo.adapters;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.callbacks.DiffCallback;
import com.health.femyo.networking.responses.Workplace;

import java.util.ArrayList;
import java.util.List;

public class WorkplaceAdapter extends RecyclerView.Adapter<WorkplaceAdapter.ViewHolder> {

    private List<Workplace> workplaceItemList = new ArrayList<>();
    /**
     * Counts rows added by addNewWorkplace minus those removed by removeLastWorkplace; onNewData
     * sets it to the rows received. It starts at 0.
     */
    private int noWorkplaces;

    public void onNewData(List<Workplace> data) {
        // Null data leaves the rows and the counter unchanged; the diff is computed before
        // clearing because it compares the old rows with data.
        if (data == null) {
            return;
        }
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(workplaceItemList, data));
        workplaceItemList.clear();
        workplaceItemList.addAll(data);
        // The counter is reset to the new size, so for example 5 received rows block
        // addNewWorkplace until one is removed.
        noWorkplaces = workplaceItemList.size();
        diffResult.dispatchUpdatesTo(this);
    }

    public void addNewWorkplace() {
        // Rows are added only while the counter, the number of rows, stays below 5.
        if (noWorkplaces < 5) {
            Workplace workplace = new Workplace();
            workplaceItemList.add(workplace);
            noWorkplaces++;
            // The new row sits at the last index, which is the size minus one.
            notifyItemInserted(workplaceItemList.size() - 1);
        }
    }

    public void removeLastWorkplace() {
        // At least one row is kept; with a counter of 1 nothing happens.
        if (noWorkplaces > 1) {
            noWorkplaces--;
            workplaceItemList.remove(workplaceItemList.size() - 1);
            // After removal the size equals the removed index: from 3 rows, index 2 is removed and
            // the size becomes 2.
            notifyItemRemoved(workplaceItemList.size());
        }
    }

    public List<Workplace> getWorkplaces() {
        // Returns the live list rather than a copy, so changes made by either side are seen by the
        // other.
        return workplaceItemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workplace,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Workplace item = workplaceItemList.get(position);
        // The watchers write into the row the holder shows when the text changes.
        holder.etWorkplaceAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                workplaceItemList.get(holder.getAdapterPosition()).setAddress(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        holder.etWorkplaceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                workplaceItemList.get(holder.getAdapterPosition()).setName(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        holder.bindItemView(item);
    }

    @Override
    public int getItemCount() {
        return workplaceItemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.etWorkplaceName)
        EditText etWorkplaceName;
        @BindView(R.id.etWorkplaceAddress)
        EditText etWorkplaceAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills both fields from the workplace; the adapter calls this after attaching its text
         * watchers.
         */
        private void bindItemView(Workplace item) {
            etWorkplaceAddress.setText(item.getAddress());
            etWorkplaceName.setText(item.getName());
        }
    }
}
