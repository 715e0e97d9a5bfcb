/*
 * Connects two repository calls, fetching a doctor's profile and uploading a doctor photo, to
 * LiveData that a screen observes. Each request method asks FemyoRepository for a DataWrapper,
 * which is a java.util.Observable, and registers an Observer. That Observer posts the same wrapper
 * into the matching LiveData whenever the wrapper notifies. The getters only return the LiveData
 * and never send a request, so a value appears only after getDoctorProfileRequest or
 * makePhotoRequest has run.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.DoctorInfoResponse;

import java.util.Observable;
import java.util.Observer;

public class DoctorProfileViewModel extends BaseViewModel {

    private MutableLiveData<DataWrapper<DoctorInfoResponse>> doctorProfileLiveData = new MutableLiveData<>();
    private MutableLiveData<DataWrapper<Boolean>> uploadPhotoLiveData = new MutableLiveData<>();

    public DoctorProfileViewModel(@NonNull FemyoRepository repository) {
        super(repository);
    }

    public MutableLiveData<DataWrapper<Boolean>> getUploadPhotoLiveData() {
        return uploadPhotoLiveData;
    }

    public MutableLiveData<DataWrapper<DoctorInfoResponse>> getDoctorProfileLiveData() {
        return doctorProfileLiveData;
    }

    public void getDoctorProfileRequest(long doctorId) {

        if (doctorProfileLiveData == null) {
            doctorProfileLiveData = new MutableLiveData<>();
        }

        // postValue may be called from any thread and delivers on the main thread, so this works
        // on whatever thread the wrapper notifies from.
        repository.getDoctorProfileChat(doctorId).addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                doctorProfileLiveData.postValue((DataWrapper<DoctorInfoResponse>) observable);
            }
        });
    }

    public void makePhotoRequest(@NonNull String photoPath) {

        if (uploadPhotoLiveData == null) {
            uploadPhotoLiveData = new MutableLiveData<>();
        }

        repository.uploadDoctorPhoto(photoPath).addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                uploadPhotoLiveData.postValue((DataWrapper<Boolean>) observable);
            }
        });
    }

}
