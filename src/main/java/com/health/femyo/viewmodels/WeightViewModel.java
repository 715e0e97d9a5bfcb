/*
 * Exposes four LiveData streams (weight values, adding a weight, updating height and deleting a
 * weight), and each is fed by one request method. Each method asks the repository kept by the base
 * class for a DataWrapper and registers a callback on it. When the wrapper notifies, the callback
 * posts that same wrapper to the matching LiveData, so observers read the outcome from the wrapper
 * itself.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.WeightData;

import okhttp3.ResponseBody;

public class WeightViewModel extends BaseViewModel {

    private MutableLiveData<DataWrapper<WeightData>> liveDataWeight = new MutableLiveData<>();
    private MutableLiveData<DataWrapper<ResponseBody>> liveDataAddWeight = new MutableLiveData<>();
    private MutableLiveData<DataWrapper<ResponseBody>> liveDataUpdateHeight = new MutableLiveData<>();
    private MutableLiveData<DataWrapper<ResponseBody>> liveDataDelete = new MutableLiveData<>();

    public WeightViewModel(@NonNull FemyoRepository repository) {
        super(repository);
    }

    public MutableLiveData<DataWrapper<WeightData>> getLiveDataWeight() {
        return liveDataWeight;
    }

    public MutableLiveData<DataWrapper<ResponseBody>> getLiveDataAddWeight() {
        return liveDataAddWeight;
    }

    public MutableLiveData<DataWrapper<ResponseBody>> getLiveDataUpdateHeight() {
        return liveDataUpdateHeight;
    }

    public MutableLiveData<DataWrapper<ResponseBody>> getLiveDataDelete() {
        return liveDataDelete;
    }

    public void loadRemoteWeight() {
        DataWrapper<WeightData> remoteWeightValues = repository.getWeightValues();
        // postValue may be called from any thread and hands the value to the main thread; if
        // several posts arrive before it runs, observers see only the latest. Each call registers
        // its own callback on the wrapper returned for that call.
        remoteWeightValues.addObserver((observable, o) -> {
            liveDataWeight.postValue(remoteWeightValues);
        });
    }

    public void sendWeight(float weight) {
        DataWrapper<ResponseBody> addNewWeightValue = repository.sendWeightValue(weight);
        addNewWeightValue.addObserver((observable, o) -> {
            liveDataAddWeight.postValue(addNewWeightValue);
        });
    }

    public void updateHeight(float height) {
        DataWrapper<ResponseBody> updateHeightValue = repository.updateHeightValue(height);
        updateHeightValue.addObserver((observable, o) -> {
            liveDataUpdateHeight.postValue(updateHeightValue);
        });
    }

    public void deleteWeight() {
        DataWrapper<ResponseBody> deleteWeightValue = repository.deleteWeightValue();
        deleteWeightValue.addObserver((observable, o) -> {
            liveDataDelete.postValue(deleteWeightValue);
        });
    }
}
