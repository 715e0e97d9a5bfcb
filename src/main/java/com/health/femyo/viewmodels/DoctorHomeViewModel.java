/*
 * Backs the doctor's home screen: loading home details, setting chat availability, uploading a
 * photo and sending the user's country. All four LiveData objects are created in the constructor,
 * and each action posts the repository's wrapper into its own LiveData when the wrapper notifies.
 * Home details are only fetched through refreshHomeDetails, so getHomeLiveData has no value until
 * that has been called.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.HomeDoctor;
import com.health.femyo.utils.AccountType;

import java.util.Observable;
import java.util.Observer;

import okhttp3.ResponseBody;

public class DoctorHomeViewModel extends BaseViewModel {

    private MutableLiveData<DataWrapper<HomeDoctor>> repoLiveData;
    private MutableLiveData<DataWrapper<Boolean>> chatAvailableLiveData;
    private MutableLiveData<DataWrapper<Boolean>> uploadPhotoLiveData;
    /**
     * Carries the raw OkHttp ResponseBody from the country request, so the UI gets the body rather
     * than a parsed model.
     */
    private MutableLiveData<DataWrapper<ResponseBody>> countryResponse;

    public DoctorHomeViewModel(@NonNull FemyoRepository repository) {
        super(repository);
        repoLiveData = new MutableLiveData<>();
        chatAvailableLiveData = new MutableLiveData<>();
        uploadPhotoLiveData = new MutableLiveData<>();
        countryResponse = new MutableLiveData<>();
    }

    public MutableLiveData<DataWrapper<Boolean>> getUploadPhotoLiveData() {
        return uploadPhotoLiveData;
    }

    public MutableLiveData<DataWrapper<Boolean>> getChatAvailableLiveData() {
        return chatAvailableLiveData;
    }

    public LiveData<DataWrapper<ResponseBody>> getCountryResponse() {
        return countryResponse;
    }

    public void makeUserCountryRequest(@NonNull AccountType type, @NonNull String country) {
        if (countryResponse == null) {
            countryResponse = new MutableLiveData<>();
        }
        // The account type and country go to the repository as given; repeated calls each post
        // their own wrapper into countryResponse.
        DataWrapper<ResponseBody> wrapper = repository.setUserCountry(type, country);
        wrapper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                countryResponse.postValue(wrapper);
            }
        });
    }

    public void sendChatAvailability(boolean availability) {
        // The flag is sent as given; the value posted is the request's Boolean wrapper, not the
        // flag itself.
        DataWrapper<Boolean> availabilityResponse = repository.sendAvailability(availability);
        availabilityResponse.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                chatAvailableLiveData.postValue(availabilityResponse);
            }
        });
    }

    public void makeUploadPhotoRequest(@NonNull String photoPath) {
        // Uses the same repository call as CreateDoctorProfileViewModel but posts to this class's
        // uploadPhotoLiveData.
        DataWrapper<Boolean> uploadDataWrapper = repository.uploadDoctorPhoto(photoPath);
        uploadDataWrapper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                uploadPhotoLiveData.postValue(uploadDataWrapper);
            }
        });
    }

    private void makeRequestHomeDetails() {
        DataWrapper<HomeDoctor> dataWrapper = repository.getHomeDoctor();
        dataWrapper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                repoLiveData.postValue(dataWrapper);
            }
        });
    }

    public LiveData<DataWrapper<HomeDoctor>> getHomeLiveData() {
        return repoLiveData;
    }

    /**
     * Public entry point for makeRequestHomeDetails; each call adds a fresh request and observer.
     */
    public void refreshHomeDetails() {
        makeRequestHomeDetails();
    }
}
