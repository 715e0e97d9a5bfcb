/*
 * Stand-in for android.arch.paging.LivePagedListBuilder of android.arch.paging:runtime 1.0.1,
 * which is not served here. The LiveData it builds makes one data source and one PagedList when
 * first observed, loads the first page on a background thread and then posts the list.
 */
package android.arch.paging;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class LivePagedListBuilder<Key, Value> {

    /**
     * Every load runs here, one at a time. Its thread does not keep the process alive.
     */
    private static final Executor BACKGROUND_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            Thread thread = new Thread(runnable, "paging-loader");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;

    public LivePagedListBuilder(@NonNull DataSource.Factory<Key, Value> dataSourceFactory,
                                @NonNull PagedList.Config config) {
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    @NonNull
    public LiveData<PagedList<Value>> build() {
        return new LiveData<PagedList<Value>>() {
            private boolean started;

            @Override
            protected void onActive() {
                if (started) {
                    return;
                }
                started = true;
                BACKGROUND_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        PagedList<Value> pagedList = new PagedList<>(dataSourceFactory.create(), config,
                                BACKGROUND_EXECUTOR);
                        pagedList.loadInitial();
                        postValue(pagedList);
                    }
                });
            }
        };
    }
}
