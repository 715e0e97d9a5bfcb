/*
 * Loads pages of articles from the API with blocking calls, using the item offset as the page key.
 * It reports LOADING, then LOADED or FAILED through loadState. The first page starts at offset 0
 * and each later key moves on by ten. For example, the initial load asks for (0, 10) and hands
 * over 10 as the next key. Then loadAfter asks for (10, requestedLoadSize) and passes on 20.
 */
package com.health.femyo.paging;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.PageKeyedDataSource;
import android.support.annotation.NonNull;

import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.responses.Article;
import com.health.femyo.networking.responses.ArticleResponse;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ArticleDataSource extends PageKeyedDataSource<Integer, Article> {

    private static final int NO_OF_ARTICLES_TO_LOAD = 10;
    /**
     * Each source has its own state holder, and the repository switches to the newest source's one
     * through the factory.
     */
    public final MutableLiveData loadState = new MutableLiveData();

    @Override
    public void loadInitial(@NonNull final LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, Article> callback) {
        loadState.postValue(DataLoadState.LOADING);
        // The initial load always requests ten articles and ignores the size hint in params.
        Call<ArticleResponse> call = ApiClient.getApiClient().getListOfArticles(0, NO_OF_ARTICLES_TO_LOAD);
        try {
            Response<ArticleResponse> response = call.execute();

            if (response != null && response.body() != null && response.body().getList() != null) {
                // Previous key 0 combined with the key > 0 check in loadBefore means nothing is
                // ever loaded before the first page.
                callback.onResult(response.body().getList(), 0, NO_OF_ARTICLES_TO_LOAD);
            } else if (response != null && response.body() != null) {
                // A body with no list is given an empty list, so the paged list starts empty
                // instead of failing.
                response.body().setList(new ArrayList<>());
                callback.onResult(response.body().getList(), null, NO_OF_ARTICLES_TO_LOAD);
            } else {
                // A missing body goes to the catch below, so the state becomes FAILED and the
                // callback is never called.
                throw new IOException();
            }
            loadState.postValue(DataLoadState.LOADED);
        } catch (IOException exception) {
            loadState.postValue(DataLoadState.FAILED);
        }
    }

    @Override
    public void loadBefore(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, Article> callback) {
        // Key 0 is the first page, so nothing is requested for it.
        if (params.key > 0) {
            loadState.postValue(DataLoadState.LOADING);
            Call<ArticleResponse> call = ApiClient.getApiClient().getListOfArticles(params.key, params.requestedLoadSize);
            try {
                Response<ArticleResponse> response = call.execute();

                if (response != null) {
                    Integer key = (params.key > 1) ? params.key - 1 : null;
                    callback.onResult(response.body().getList(), key);
                } else {
                    callback.onResult(null, (params.key - 1));
                }
                loadState.postValue(DataLoadState.LOADED);
            } catch (IOException exception) {
                loadState.postValue(DataLoadState.FAILED);
            }
        }
    }

    @Override
    public void loadAfter(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, Article> callback) {
        loadState.postValue(DataLoadState.LOADING);
        Call<ArticleResponse> call = ApiClient.getApiClient().getListOfArticles(params.key, params.requestedLoadSize);
        try {
            Response<ArticleResponse> response = call.execute();

            if (response != null && response.body() != null) {
                // The next key moves on by the fixed ten rather than by requestedLoadSize; the two
                // match only while the page size is ten.
                callback.onResult(response.body().getList(), params.key + NO_OF_ARTICLES_TO_LOAD);
            } else if (response != null) {
                throw new IOException();
            } else {
                callback.onResult(null, params.key + NO_OF_ARTICLES_TO_LOAD);
            }
            loadState.postValue(DataLoadState.LOADED);
        } catch (IOException exception) {
            loadState.postValue(DataLoadState.FAILED);
        }
    }

    public enum DataLoadState {
        LOADING, LOADED, FAILED
    }
}
