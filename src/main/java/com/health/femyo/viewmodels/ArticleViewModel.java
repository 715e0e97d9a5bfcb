/*
 * Loads the article for a given day and hands the repository's wrapper to a LiveData once the
 * wrapper reports a change.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.Article;

import java.util.Observable;
import java.util.Observer;

public class ArticleViewModel extends BaseViewModel {

    private MutableLiveData<DataWrapper<Article>> articleLiveData;

    public ArticleViewModel(@NonNull FemyoRepository repository) {
        super(repository);
    }

    public LiveData<DataWrapper<Article>> getArticleLiveData(){
        if (articleLiveData==null){
            articleLiveData=new MutableLiveData<>();
        }
        return articleLiveData;
    }

    public void getArticleByDay(int day){
        // The observer posts to articleLiveData, which only getArticleLiveData creates, so that
        // getter has to run before this wrapper notifies.
        DataWrapper<Article> wrapper=repository.getArticleByDay(day);
        wrapper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // postValue may be called from any thread and delivers on the main thread; the
                // wrapper object itself is posted, so observers read its current state.
                articleLiveData.postValue(wrapper);
            }
        });
    }


}
