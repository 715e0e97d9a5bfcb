/*
 * Contract for getting a paged article stream and the load state of its current data source.
 */
package com.health.femyo.paging;

import android.arch.lifecycle.LiveData;
import android.arch.paging.PagedList;

import com.health.femyo.networking.responses.Article;

public interface ArticleRepository {

    LiveData<PagedList<Article>> getArticles();

    LiveData<ArticleDataSource.DataLoadState> getDataLoadStatus();
}
