/*
 * Exposes a paged list of articles and a load-status stream to the UI, both taken straight from
 * one repository instance that the view model builds itself.
 */
package com.health.femyo.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.paging.PagedList;
import android.support.annotation.NonNull;

import com.health.femyo.networking.responses.Article;
import com.health.femyo.paging.ArticleDataSource;
import com.health.femyo.paging.ArticleRepository;
import com.health.femyo.paging.ArticleRepositoryImpl;

public class ArticleListViewModel extends AndroidViewModel {

    private ArticleRepository repository;

    public ArticleListViewModel(@NonNull Application application) {
        super(application);
        // The repository is created here rather than passed in, so the Application argument only
        // feeds the superclass.
        repository = new ArticleRepositoryImpl();
    }

    public LiveData<PagedList<Article>> getArticles() {
        return repository.getArticles();
    }

    public LiveData<ArticleDataSource.DataLoadState> dataLoadStatus() {
        return repository.getDataLoadStatus();
    }
}
