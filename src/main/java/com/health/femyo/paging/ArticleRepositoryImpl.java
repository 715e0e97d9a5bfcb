package com.health.femyo.paging;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;

import com.health.femyo.networking.responses.Article;

/**
 * Connects the article factory to the paging library and exposes both the paged list and the load
 * state. The two share one factory, so the state follows the source that feeds the list.
 */
public class ArticleRepositoryImpl implements ArticleRepository {

    private final static int PAGE_SIZE = 10;
    ArticleDataFactory dataSourceFactory = new ArticleDataFactory();
    private LiveData<PagedList<Article>> articles;

    @Override
    public LiveData<PagedList<Article>> getArticles() {

        // Pages and the first load hint are both ten, matching the fixed step used by
        // ArticleDataSource.
        PagedList.Config pagedListConfig = new PagedList.Config.Builder().setInitialLoadSizeHint(PAGE_SIZE).setPageSize(PAGE_SIZE).build();

        // Each call builds a new LiveData on the same factory and overwrites the stored reference.
        articles = new LivePagedListBuilder<>(dataSourceFactory, pagedListConfig).build();

        return articles;
    }

    @Override
    public LiveData<ArticleDataSource.DataLoadState> getDataLoadStatus() {
        // switchMap follows the factory's latest data source, so after the source is replaced the
        // state comes from the new one.
        return Transformations.switchMap(dataSourceFactory.datasourceLiveData, input -> input.loadState);

    }
}
