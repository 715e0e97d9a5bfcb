/*
 * Manages a patient's profile: fetching it, saving changes and checking an invitation code. Each
 * request posts the repository's wrapper into its LiveData once the wrapper notifies. The profile
 * LiveData objects are created on first use; the invitation-code one is created at construction.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.requests.PatientProfile;
import com.health.femyo.networking.responses.CheckInvitationCodeResponse;

public class CreateProfileViewModel extends BaseViewModel {
    private PatientProfile profileLocal;

    private MutableLiveData<DataWrapper<Boolean>> updateProfile;


    private MutableLiveData<DataWrapper<PatientProfile>> getProfile;

    private MutableLiveData<DataWrapper<CheckInvitationCodeResponse>> checkInvitationCode = new MutableLiveData<>();

    public CreateProfileViewModel(@NonNull FemyoRepository repository) {
        super(repository);
    }

    /**
     * Every call sends a new update and adds a new observer, all posting into the same
     * updateProfile LiveData returned here.
     */
    public LiveData<DataWrapper<Boolean>> updateProfile(@NonNull PatientProfile patientProfile) {
        if (updateProfile == null) {
            updateProfile = new MutableLiveData<>();
        }
        DataWrapper<Boolean> wrapper = repository.updateProfile(patientProfile);
        wrapper.addObserver((o, arg) -> updateProfile.postValue(wrapper));
        return updateProfile;
    }

    public LiveData<DataWrapper<PatientProfile>> getProfileData() {
        makeRequestGetProfile();
        return getProfile;
    }

    private void makeRequestGetProfile() {
        if (getProfile == null) {
            getProfile = new MutableLiveData<>();
        }
        DataWrapper<PatientProfile> wrapper = repository.getProfile();
        wrapper.addObserver((observable, o) -> getProfile.postValue(wrapper));
    }

    public MutableLiveData<DataWrapper<CheckInvitationCodeResponse>> getCheckInvitationCode() {
        return checkInvitationCode;
    }

    public void makeRequestCheckInvitationCode(String code) {
        // The code string is passed on unchanged; results for successive codes all arrive on
        // checkInvitationCode.
        DataWrapper<CheckInvitationCodeResponse> wrapper = repository.checkInvitationCode(code);
        wrapper.addObserver((observable, o) -> checkInvitationCode.postValue(wrapper));
    }

    /**
     * Refetches into getProfile without returning it; a caller that never called getProfileData
     * has no handle on that LiveData, and getting one through it sends another request.
     */
    public void refreshProfileData() {
        makeRequestGetProfile();
    }
}
