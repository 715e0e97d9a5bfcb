/*
 * Diffs any two lists for DiffUtil. Identity and contents both use equals, so an item whose values
 * changed counts as a removal plus an insertion rather than a change.
 */
package com.health.femyo.callbacks;

import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * Compares two lists for DiffUtil; items and contents are the same when equals says so.
 */
public class DiffCallback extends DiffUtil.Callback {

    private final List<?> oldList;
    private final List<?> newList;

    public DiffCallback(List<?> oldList, List<?> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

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
        // Elements of the old list must not be null, since equals is called on them.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
