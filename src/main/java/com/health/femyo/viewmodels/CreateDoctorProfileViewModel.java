/*
 * Handles a doctor's profile: fetching it, saving changes, uploading a photo and loading the list
 * of specialties. Each request obtains a wrapper from the repository and posts it to a dedicated
 * LiveData when it notifies. Three of those LiveData objects are created only by the method that
 * first sends their request, and the public request methods return them. The specialties LiveData
 * exists from construction.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.DoctorProfile;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class CreateDoctorProfileViewModel extends BaseViewModel {

    private MutableLiveData<DataWrapper<Boolean>> updateProfileLiveData;
    private MutableLiveData<DataWrapper<DoctorProfile>> getDoctorProfileLiveData;
    private MutableLiveData<DataWrapper<Boolean>> uploadPhotoLiveData;

    private MutableLiveData<DataWrapper<ArrayList<String>>> doctorSpecialtiesLiveData = new MutableLiveData<>();

    public CreateDoctorProfileViewModel(@NonNull FemyoRepository repository) {
        super(repository);
    }

    /**
     * Returns null until getUploadPhotoLiveData(String) has run once, because only
     * makePhotoRequest creates the field.
     */
    public MutableLiveData<DataWrapper<Boolean>> getUploadPhotoLiveData() {
        return uploadPhotoLiveData;
    }

    public MutableLiveData<DataWrapper<Boolean>> updateDoctorProfile(@NonNull DoctorProfile profile) {
        // makeRequest creates updateProfileLiveData if needed, so it must run before the return.
        makeRequest(profile);
        return updateProfileLiveData;
    }

    public MutableLiveData<DataWrapper<DoctorProfile>> getDoctorProfile() {
        // Every call sends a new fetch; all results post into the one LiveData returned here.
        getDoctorProfileRequest();
        return getDoctorProfileLiveData;
    }

    public MutableLiveData<DataWrapper<ArrayList<String>>> getDoctorSpecialtiesLiveData() {
        return doctorSpecialtiesLiveData;
    }

    public void makeDoctorSpecialtiesRequest() {
        // Specialties need no lazy setup, so this can be called before or after
        // getDoctorSpecialtiesLiveData.
        DataWrapper<ArrayList<String>> wrapper = repository.getDoctorsSpecialties();
        wrapper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                doctorSpecialtiesLiveData.postValue(wrapper);
            }
        });
    }

    private void getDoctorProfileRequest() {
        if (getDoctorProfileLiveData == null) {
            getDoctorProfileLiveData = new MutableLiveData<>();
        }
        DataWrapper<DoctorProfile> wrapper = repository.getDoctorProfile();
        wrapper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                getDoctorProfileLiveData.postValue(wrapper);
            }
        });
    }

    private void makeRequest(@NonNull DoctorProfile profile) {
        if (updateProfileLiveData == null) {
            updateProfileLiveData = new MutableLiveData<>();
        }
        DataWrapper<Boolean> wrapper = repository.updateDoctorProfile(profile);
        wrapper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                updateProfileLiveData.postValue(wrapper);
            }
        });
    }

    /**
     * Starts an upload of the file at photoPath on every call and returns the LiveData that will
     * carry its result.
     */
    public MutableLiveData<DataWrapper<Boolean>> getUploadPhotoLiveData(@NonNull String photoPath) {
        makePhotoRequest(photoPath);
        return uploadPhotoLiveData;
    }

    private void makePhotoRequest(@NonNull String photoPath) {
        if (uploadPhotoLiveData == null) {
            uploadPhotoLiveData = new MutableLiveData<>();
        }
        DataWrapper<Boolean> wrapper = repository.uploadDoctorPhoto(photoPath);
        wrapper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                uploadPhotoLiveData.postValue(wrapper);
            }
        });
    }
}
