/*
 * Stand-in for android.arch.paging.PagedList of android.arch.paging:runtime 1.0.1, which is not
 * served here. It holds the pages loaded so far, asks its data source for the next page when an
 * item near its end is read, and adds each page on the main thread. No placeholders, no loading
 * backwards, no invalidation.
 */
package android.arch.paging;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PagedList<T> extends AbstractList<T> {

    private final DataSource<?, T> dataSource;
    private final Config config;
    private final Executor backgroundExecutor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Changed on the main thread only.
     */
    private final List<T> items = new ArrayList<>();
    private Object nextKey;
    private boolean loading = true;
    private boolean ended;
    private Callback callback;

    PagedList(@NonNull DataSource<?, T> dataSource, @NonNull Config config, @NonNull Executor backgroundExecutor) {
        this.dataSource = dataSource;
        this.config = config;
        this.backgroundExecutor = backgroundExecutor;
    }

    /**
     * Runs on the background thread, before the list is handed out.
     */
    void loadInitial() {
        dataSource.dispatchLoadInitial(config.initialLoadSizeHint, this);
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Called on the main thread when the item at index is shown. Within prefetchDistance of the
     * end, the next page is loaded, one page at a time. A page that never answers stops the
     * loading.
     */
    void loadAround(int index) {
        if (loading || ended || index < items.size() - config.prefetchDistance) {
            return;
        }
        loading = true;
        final Object key = nextKey;
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                dataSource.dispatchLoadAfter(key, config.pageSize, PagedList.this);
            }
        });
    }

    /**
     * Called from the data source's callbacks, on any thread. A null next key or an empty page
     * ends the list.
     */
    void postPage(@NonNull final List<T> page, final Object pageKeyAfter) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int start = items.size();
                items.addAll(page);
                nextKey = pageKeyAfter;
                ended = pageKeyAfter == null || page.isEmpty();
                loading = false;
                if (callback != null && !page.isEmpty()) {
                    callback.onInserted(start, page.size());
                }
            }
        });
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Told on the main thread when a page is added.
     */
    interface Callback {
        void onInserted(int position, int count);
    }

    public static class Config {
        final int pageSize;
        final int initialLoadSizeHint;
        /**
         * How close to the end a read item must be for the next page to load; one page, as in
         * the library.
         */
        final int prefetchDistance;

        private Config(int pageSize, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.initialLoadSizeHint = initialLoadSizeHint;
            this.prefetchDistance = pageSize;
        }

        public static final class Builder {
            private int pageSize;
            private int initialLoadSizeHint;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Config build() {
                return new Config(pageSize, initialLoadSizeHint);
            }
        }
    }
}
