/*
 * Creates a new article data source whenever the paging library asks for one and publishes it
 * through LiveData. That lets observers follow the load state of whichever source is current.
 */
package com.health.femyo.paging;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;

import com.health.femyo.networking.responses.Article;

public class ArticleDataFactory extends DataSource.Factory<Integer, Article> {

    public MutableLiveData<ArticleDataSource> datasourceLiveData = new MutableLiveData<>();

    @Override
    public DataSource<Integer, Article> create() {
        ArticleDataSource dataSource = new ArticleDataSource();
        // postValue is used because create may run on a background thread.
        datasourceLiveData.postValue(dataSource);
        return dataSource;
    }
}
