/*
 * Loads the current week's articles into one lazily created LiveData; getting the LiveData
 * triggers a fetch, and a refresh fetches again into the same object.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.Article;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CurrentWeekViewModel extends BaseViewModel {

    private MutableLiveData<DataWrapper<List<Article>>> liveData;

    public CurrentWeekViewModel(@NonNull FemyoRepository repository) {
        super(repository);
    }


    public LiveData<DataWrapper<List<Article>>> getCurrentWeekArticles(){
        // The request must run before returning because it is what creates liveData.
        makeRequestCurrentWeekArticles();
        return liveData;
    }


    private void makeRequestCurrentWeekArticles(){
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        // Each fetch adds a new observer on a new wrapper; all of them post into the same
        // liveData.
        DataWrapper<List<Article>> dataWrapper= repository.getCurrentWeekArticle();
        dataWrapper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                liveData.postValue(dataWrapper);
            }
        });
    }

    public void refreshCurrentWeekArticles() {
        makeRequestCurrentWeekArticles();
    }
}
