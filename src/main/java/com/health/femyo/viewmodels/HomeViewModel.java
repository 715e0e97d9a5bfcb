/*
 * Backs the patient home screen: loading home details, uploading a patient photo, setting the
 * user's country, sending feedback and deleting the account, each through FemyoRepository. Every
 * action method gets a DataWrapper, a java.util.Observable, from the repository. It then registers
 * an observer that posts that wrapper into the action's own LiveData. The getters only return
 * those LiveData and start nothing. A posted value stays in its LiveData until it is replaced, so
 * a screen may observe before or after calling the action.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.HomePatient;
import com.health.femyo.utils.AccountType;

import java.util.Observable;
import java.util.Observer;

import okhttp3.ResponseBody;

public class HomeViewModel extends BaseViewModel {

    /**
     * Each field is created at declaration, so the getters never return null; having one LiveData
     * per action keeps the results of different requests apart.
     */
    private MutableLiveData<DataWrapper<HomePatient>> repoLiveData = new MutableLiveData<>();
    private MutableLiveData<DataWrapper<Boolean>> uploadPhotoLiveData = new MutableLiveData<>();
    private MutableLiveData<DataWrapper<ResponseBody>> countryResponse = new MutableLiveData<>();
    private MutableLiveData<DataWrapper<ResponseBody>> feedbackLiveData = new MutableLiveData<>();
    private MutableLiveData<DataWrapper<ResponseBody>> deleteAccountLiveData = new MutableLiveData<>();

    public HomeViewModel(@NonNull FemyoRepository repository) {
        super(repository);
    }

    public void loadPatientHomeDetails() {
        repository.getHomeDetails().addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                // The cast is unchecked and relies on getHomeDetails returning a DataWrapper of
                // HomePatient.
                repoLiveData.postValue((DataWrapper<HomePatient>) observable);
            }
        });
    }

    public void uploadPhoto(@NonNull String photoPath) {
        // Patient photos go through uploadPatientPhoto, and the Boolean wrapper lands in
        // uploadPhotoLiveData.
        repository.uploadPatientPhoto(photoPath).addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                uploadPhotoLiveData.postValue((DataWrapper<Boolean>) observable);
            }
        });
    }

    public LiveData<DataWrapper<HomePatient>> getPatientDetails() {
        return repoLiveData;
    }

    /**
     * Only returns the LiveData. The request is sent by makeUserCountryRequest.
     */
    public LiveData<DataWrapper<ResponseBody>> getCountryResponse() {
        return countryResponse;
    }

    /**
     * accountType and country go to the repository unchanged. The answer lands in the LiveData
     * returned by getCountryResponse.
     */
    public void makeUserCountryRequest(@NonNull AccountType accountType, @NonNull String country) {

        if (countryResponse == null) {
            countryResponse = new MutableLiveData<>();
        }
        repository.setUserCountry(accountType, country).addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                countryResponse.postValue((DataWrapper<ResponseBody>) observable);
            }
        });
    }

    /**
     * Sends the request right away; the outcome arrives only in getDeleteAccountLiveData.
     */
    public void deleteAccount() {
        repository.deleteAccount().addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                deleteAccountLiveData.postValue((DataWrapper<ResponseBody>) observable);
            }
        });
    }

    public MutableLiveData<DataWrapper<Boolean>> getUploadPhotoLiveData() {
        return uploadPhotoLiveData;
    }

    public void sendFeedback(@NonNull String feedback) {

        // The feedback text is sent unchanged, with no check for an empty string here.
        DataWrapper sendFeedback = repository.sendFeedback(feedback);
        sendFeedback.addObserver((o, arg) -> feedbackLiveData.postValue(sendFeedback));
    }

    public MutableLiveData<DataWrapper<ResponseBody>> getFeedbackLiveData() {
        return feedbackLiveData;
    }

    public MutableLiveData<DataWrapper<ResponseBody>> getDeleteAccountLiveData() {
        return deleteAccountLiveData;
    }

}
