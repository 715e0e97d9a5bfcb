/*
 * Shows a list of names, each with a heart icon marking it as favorite, and lets the user toggle
 * that mark. onNewData diffs the shown list against a new one and applies only the changes. Each
 * row's heart tap flips the item's favorite flag, swaps the icon and hands the item to the
 * AdapterCallback.
 */
package com.health.femyo.adapters;

import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;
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
import com.health.femyo.networking.responses.FavoriteName;

import java.util.ArrayList;

public class FavNameToolAdapter extends RecyclerView.Adapter<FavNameToolAdapter.ItemViewHolder> {
    private AdapterCallback callback;
    /**
     * The adapter's own list, which onNewData refills rather than replaces. Its elements are the
     * same FavoriteName objects the caller passed in.
     */
    private ArrayList<FavoriteName> favNamesToolList = new ArrayList<>();

    public FavNameToolAdapter(AdapterCallback callback) {
        this.callback = callback;
    }

    public void onNewData(ArrayList<FavoriteName> favoriteNamesList) {
        // A null list is ignored and the current rows stay.
        if(favoriteNamesList == null) return;
        // The diff must be computed before the clear below, because the callback is given this
        // same list object as the old contents.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(favNamesToolList, favoriteNamesList));
        favNamesToolList.clear();
        favNamesToolList.addAll(favoriteNamesList);
        // Dispatched only after the list holds the new items, so the adapter reports the new size
        // while the inserts and removes are applied.
        result.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fav_names_tool, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindItemView(favNamesToolList.get(position));
    }

    @Override
    public int getItemCount() {
        return favNamesToolList.size();
    }

    public interface AdapterCallback {
        void onItemClicked(FavoriteName favoriteName);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivFavLogo)
        ImageView ivFavLogo;
        @BindView(R.id.tvName)
        TextView tvName;

        private ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindItemView(FavoriteName favoriteName) {
            tvName.setText(favoriteName.getName());
            if (favoriteName.isFavorite()) {
                ivFavLogo.setImageDrawable(AppCompatResources.getDrawable(
                        itemView.getContext(),
                        R.drawable.ic_red_heart));
            } else {
                ivFavLogo.setImageDrawable(AppCompatResources.getDrawable(
                        itemView.getContext(),
                        R.drawable.ic_gray_heart));
            }
            // The listener is set on every bind and captures this row's item, so a recycled holder
            // acts on its current name.
            ivFavLogo.setOnClickListener(view -> {
                if (favoriteName.isFavorite()) {
                    ivFavLogo.setImageDrawable(AppCompatResources.getDrawable(
                            itemView.getContext(),
                            R.drawable.ic_gray_heart));
                    // Changes the shared FavoriteName object itself, so the list the caller passed
                    // in sees the new flag before onItemClicked runs.
                    favoriteName.setFavorite(false);
                } else {
                    ivFavLogo.setImageDrawable(AppCompatResources.getDrawable(
                            itemView.getContext(),
                            R.drawable.ic_red_heart));
                    favoriteName.setFavorite(true);
                }
                callback.onItemClicked(favoriteName);
            });
        }
    }
}
