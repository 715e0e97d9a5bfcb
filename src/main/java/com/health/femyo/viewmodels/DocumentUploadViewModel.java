/*
 * Uploads a selfie and an ID-card photo together and exposes the result as LiveData. Calling
 * getUploadPhotosLiveData both starts the upload and returns the LiveData, so every call sends a
 * new request.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;

import java.util.Observable;
import java.util.Observer;

public class DocumentUploadViewModel extends BaseViewModel {

    private MutableLiveData<DataWrapper<Boolean>> uploadPhotosLiveData;

    public DocumentUploadViewModel(@NonNull FemyoRepository repository) {
        super(repository);
    }

    public MutableLiveData<DataWrapper<Boolean>> getUploadPhotosLiveData(
            @NonNull String selfiePath, @NonNull String idCardPath) {

        makePhotosRequest(selfiePath, idCardPath);

        return uploadPhotosLiveData;
    }

    private void makePhotosRequest(@NonNull String selfiePath, @NonNull String idCardPath) {
        // The field starts null and is created on first use. Every later call reuses that one
        // LiveData, and each upload's result replaces the previous one.
        if (uploadPhotosLiveData == null) {
            uploadPhotosLiveData = new MutableLiveData<>();
        }
        repository.uploadPhotos(selfiePath, idCardPath).addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                uploadPhotosLiveData.postValue((DataWrapper<Boolean>) observable);
            }
        });
    }
}
