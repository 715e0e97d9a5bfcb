/*
 * Loads the checklist and sends edited items back, each through a lazily created LiveData. Reading
 * the list through getCheckListItems starts a fresh request on every call, while
 * requestCheckListItems refetches into the same LiveData without returning it.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.CheckListItem;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CheckListViewModel extends BaseViewModel {

    private MutableLiveData<DataWrapper<List<CheckListItem>>> liveData;
    private MutableLiveData<DataWrapper<Boolean>> liveDataUpdateCheckList;

    public CheckListViewModel(@NonNull FemyoRepository repository) {
        super(repository);
    }


    public LiveData<DataWrapper<List<CheckListItem>>> getCheckListItems() {
        // The request runs first because it is what creates liveData; returning before it would
        // hand back null on the first call.
        makeRequestCheckListItems();
        return liveData;
    }

    public MutableLiveData<DataWrapper<Boolean>> updateCheckListLiveData(@NonNull List<CheckListItem> items) {
        // Each call sends the whole list and returns the same LiveData, so repeated saves report
        // on one stream.
        makeRequestUpdateCheckList(items);
        return liveDataUpdateCheckList;
    }

    /**
     * This works even before getCheckListItems has run, because makeRequestCheckListItems creates
     * liveData if it is missing.
     */
    public void requestCheckListItems() {
        makeRequestCheckListItems();
    }

    private void makeRequestUpdateCheckList(@NonNull List<CheckListItem> items) {
        if (liveDataUpdateCheckList == null) {
            liveDataUpdateCheckList = new MutableLiveData<>();
        }
        DataWrapper<Boolean> dataWrapper = repository.updateCheckList(items);
        dataWrapper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                liveDataUpdateCheckList.postValue(dataWrapper);
            }
        });
    }

    private void makeRequestCheckListItems() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        DataWrapper<List<CheckListItem>> dataWrapper = repository.getCheckList();
        dataWrapper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                liveData.postValue(dataWrapper);
            }
        });
    }
}
