/*
 * Stand-in for android.arch.paging.PageKeyedDataSource of android.arch.paging:runtime 1.0.1,
 * which is not served here. Each page carries the key of the page after it. Only appending is
 * done: loadBefore is declared for the sources that implement it but never called.
 */
package android.arch.paging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public abstract class PageKeyedDataSource<Key, Value> extends DataSource<Key, Value> {

    public abstract void loadInitial(@NonNull LoadInitialParams<Key> params,
                                     @NonNull LoadInitialCallback<Key, Value> callback);

    public abstract void loadBefore(@NonNull LoadParams<Key> params,
                                    @NonNull LoadCallback<Key, Value> callback);

    public abstract void loadAfter(@NonNull LoadParams<Key> params,
                                   @NonNull LoadCallback<Key, Value> callback);

    @Override
    final void dispatchLoadInitial(int initialLoadSize, @NonNull final PagedList<Value> pagedList) {
        loadInitial(new LoadInitialParams<Key>(initialLoadSize), new LoadInitialCallback<Key, Value>() {
            @Override
            public void onResult(@NonNull List<Value> data, @Nullable Key previousPageKey,
                                 @Nullable Key nextPageKey) {
                pagedList.postPage(data, nextPageKey);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    final void dispatchLoadAfter(Object key, int pageSize, @NonNull final PagedList<Value> pagedList) {
        loadAfter(new LoadParams<>((Key) key, pageSize), new LoadCallback<Key, Value>() {
            @Override
            public void onResult(@NonNull List<Value> data, @Nullable Key adjacentPageKey) {
                pagedList.postPage(data, adjacentPageKey);
            }
        });
    }

    public static class LoadInitialParams<Key> {
        public final int requestedLoadSize;

        LoadInitialParams(int requestedLoadSize) {
            this.requestedLoadSize = requestedLoadSize;
        }
    }

    public static class LoadParams<Key> {
        /**
         * The key the previous page gave for this one.
         */
        public final Key key;
        public final int requestedLoadSize;

        LoadParams(Key key, int requestedLoadSize) {
            this.key = key;
            this.requestedLoadSize = requestedLoadSize;
        }
    }

    public abstract static class LoadInitialCallback<Key, Value> {
        /**
         * A null nextPageKey means there is no page after this one.
         */
        public abstract void onResult(@NonNull List<Value> data, @Nullable Key previousPageKey,
                                      @Nullable Key nextPageKey);
    }

    public abstract static class LoadCallback<Key, Value> {
        /**
         * For loadAfter, adjacentPageKey is the key of the next page, or null when this was the
         * last one.
         */
        public abstract void onResult(@NonNull List<Value> data, @Nullable Key adjacentPageKey);
    }
}
