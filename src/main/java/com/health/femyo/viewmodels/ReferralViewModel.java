/*
 * Fetches the user's referral code and the list of referred users. Each of the two get methods
 * starts a fresh request and returns a LiveData. That LiveData is created on first use and reused
 * afterward, so repeated calls keep one instance and post newer results into it.
 * getReferredUsersInstance returns the same LiveData without sending a request, so a screen can
 * observe before loading or without loading at all.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.ReferralResponse;
import com.health.femyo.networking.responses.ReferredUsersResponse;

import java.util.Observable;
import java.util.Observer;

public class ReferralViewModel extends BaseViewModel {

    private MutableLiveData<DataWrapper<ReferralResponse>> referralCodeLiveData;
    private MutableLiveData<DataWrapper<ReferredUsersResponse>> referredUsersLiveData;

    public ReferralViewModel(@NonNull FemyoRepository repository) {
        super(repository);
    }

    public MutableLiveData<DataWrapper<ReferralResponse>> getReferralCode() {
        makeRequestReferralCode();
        return referralCodeLiveData;
    }

    public MutableLiveData<DataWrapper<ReferredUsersResponse>> getReferredUsers() {
        makeRequestReferredUsers();
        return referredUsersLiveData;
    }

    public MutableLiveData<DataWrapper<ReferredUsersResponse>> getReferredUsersInstance() {
        // Shares the lazy creation with makeRequestReferredUsers, so whichever runs first creates
        // the field and both return the same instance.
        if (referredUsersLiveData == null) {
            referredUsersLiveData = new MutableLiveData<>();
        }
        return referredUsersLiveData;
    }

    private void makeRequestReferralCode() {
        if (referralCodeLiveData == null) {
            referralCodeLiveData = new MutableLiveData<>();
        }
        repository.getReferral().addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                referralCodeLiveData.postValue((DataWrapper<ReferralResponse>) observable);
            }
        });
    }

    private void makeRequestReferredUsers() {
        if (referredUsersLiveData == null) {
            referredUsersLiveData = new MutableLiveData<>();
        }
        // The field is created before the request, so the observer below never posts into a null
        // field.
        repository.getReferredUsers().addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                referredUsersLiveData.postValue((DataWrapper<ReferredUsersResponse>) observable);
            }
        });
    }

}
