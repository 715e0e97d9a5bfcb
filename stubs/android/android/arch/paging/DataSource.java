/*
 * Stand-in for android.arch.paging.DataSource of android.arch.paging:runtime 1.0.1, which is not
 * served here. It holds only what the app calls: the Factory that makes a new source for each
 * paged list.
 */
package android.arch.paging;

import android.support.annotation.NonNull;

/**
 * Loads the pages of one PagedList. PageKeyedDataSource is the only kind there is here.
 */
public abstract class DataSource<Key, Value> {

    DataSource() {
    }

    /**
     * Loads the first page, on the calling (background) thread, and hands it to the list.
     */
    abstract void dispatchLoadInitial(int initialLoadSize, @NonNull PagedList<Value> pagedList);

    /**
     * Loads the page after key, on the calling (background) thread, and hands it to the list.
     */
    abstract void dispatchLoadAfter(Object key, int pageSize, @NonNull PagedList<Value> pagedList);

    public abstract static class Factory<Key, Value> {
        public abstract DataSource<Key, Value> create();
    }
}
