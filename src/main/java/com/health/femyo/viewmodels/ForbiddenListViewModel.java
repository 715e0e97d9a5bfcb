package com.health.femyo.viewmodels;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.ForbiddenItem;

import java.util.ArrayList;
import java.util.Observable;

public class ForbiddenListViewModel extends BaseViewModel {

    private MutableLiveData<DataWrapper<ArrayList<ForbiddenItem>>> forbiddenLiveData = new MutableLiveData<>();

    public ForbiddenListViewModel(@NonNull FemyoRepository repository) {
        super(repository);
    }

    public MutableLiveData<DataWrapper<ArrayList<ForbiddenItem>>> getForbiddenLiveData() {
        return forbiddenLiveData;
    }

    /**
     * searchField and tag go to the repository as given, with no null or empty check. Each call's
     * result replaces the previous one in forbiddenLiveData.
     */
    public void loadRemoteForbiddenList(String searchField, String tag) {
        DataWrapper getForbidden = repository.getForbiddenList(searchField, tag);
        getForbidden.addObserver((o, arg) -> forbiddenLiveData.postValue(getForbidden));
    }
}
