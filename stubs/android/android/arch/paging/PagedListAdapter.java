/*
 * Stand-in for android.arch.paging.PagedListAdapter of android.arch.paging:runtime 1.0.1, which
 * is not served here. It shows a PagedList, asks it for the next page as items near its end are
 * bound, and inserts each page that arrives. Lists are compared with the item callback, on the
 * main thread.
 */
package android.arch.paging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final DiffUtil.ItemCallback<T> diffCallback;
    private PagedList<T> pagedList;
    private final PagedList.Callback pageCallback = new PagedList.Callback() {
        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }
    };

    protected PagedListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    /**
     * Shows the given list instead of the current one. Call on the main thread.
     */
    public void submitList(@Nullable final PagedList<T> newList) {
        if (newList == pagedList) {
            return;
        }
        final PagedList<T> oldList = pagedList;
        if (oldList != null) {
            oldList.setCallback(null);
        }
        pagedList = newList;
        if (newList != null) {
            newList.setCallback(pageCallback);
        }
        if (oldList == null) {
            notifyItemRangeInserted(0, newList.size());
        } else if (newList == null) {
            notifyItemRangeRemoved(0, oldList.size());
        } else {
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldList.size();
                }

                @Override
                public int getNewListSize() {
                    return newList.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return diffCallback.areItemsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return diffCallback.areContentsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
                }
            }).dispatchUpdatesTo(this);
        }
    }

    /**
     * The item at position; reading it may start loading the next page.
     */
    protected T getItem(int position) {
        pagedList.loadAround(position);
        return pagedList.get(position);
    }

    @Override
    public int getItemCount() {
        return pagedList == null ? 0 : pagedList.size();
    }
}
