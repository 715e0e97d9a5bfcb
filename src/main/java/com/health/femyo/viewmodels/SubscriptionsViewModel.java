/*
 * Loads and changes the user's subscription: the active subscription, the available subscription
 * types, subscribing to a plan, unsubscribing, reactivating, and the patient profile. It extends
 * ViewModel directly and gets its repository from FemyoRepository.getInstance with the ApiClient.
 * Each action asks the repository for a DataWrapper and posts it into its own LiveData when the
 * wrapper notifies. The getters only return those LiveData, all created at construction, and start
 * no request.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.requests.PatientProfile;
import com.health.femyo.networking.responses.ActiveSubscription;
import com.health.femyo.networking.responses.SubscriptionType;

import java.util.List;
import java.util.Observable;

import okhttp3.ResponseBody;

public class SubscriptionsViewModel extends ViewModel {

    protected FemyoRepository repository = FemyoRepository.getInstance(ApiClient.getApiClient());

    private MutableLiveData<DataWrapper<ActiveSubscription>> liveDataGetActiveSubscription = new MutableLiveData<>();
    private MutableLiveData<DataWrapper<List<SubscriptionType>>> liveDataGetSubscriptionType = new MutableLiveData<>();
    /**
     * subscribe and reactivateSubscription each have their own field even though both carry an
     * ActiveSubscription, so a screen can tell which action a result came from.
     */
    private MutableLiveData<DataWrapper<ActiveSubscription>> liveDataSubscribe = new MutableLiveData<>();
    private MutableLiveData<DataWrapper<ResponseBody>> liveDataUnsubscribe = new MutableLiveData<>();
    private MutableLiveData<DataWrapper<ActiveSubscription>> liveDataReactivateSubscription = new MutableLiveData<>();
    private MutableLiveData<DataWrapper<PatientProfile>> liveDataPatientProfile = new MutableLiveData<>();

    public MutableLiveData<DataWrapper<ActiveSubscription>> getLiveDataReactivateSubscription() {
        return liveDataReactivateSubscription;
    }

    public MutableLiveData<DataWrapper<ActiveSubscription>> getLiveDataGetActiveSubscription() {
        return liveDataGetActiveSubscription;
    }

    public MutableLiveData<DataWrapper<List<SubscriptionType>>> getLiveDataGetSubscriptionType() {
        return liveDataGetSubscriptionType;
    }

    public MutableLiveData<DataWrapper<ActiveSubscription>> getLiveDataSubscribe() {
        return liveDataSubscribe;
    }

    public MutableLiveData<DataWrapper<ResponseBody>> getLiveDataUnsubscribe() {
        return liveDataUnsubscribe;
    }

    public MutableLiveData<DataWrapper<PatientProfile>> getLiveDataPatientProfile() {
        return liveDataPatientProfile;
    }

    public void getActiveSubscription() {
        DataWrapper getActiveSubscription = repository.getActiveSubscription();
        // The lambda posts the captured wrapper, which is the same object passed in as o.
        getActiveSubscription.addObserver((o, arg) -> liveDataGetActiveSubscription.postValue(getActiveSubscription));
    }

    public void getSubscriptionType() {
        DataWrapper getSubscriptionType = repository.getSubscriptionType();
        getSubscriptionType.addObserver((o, arg) -> liveDataGetSubscriptionType.postValue(getSubscriptionType));
    }

    public void subscribe(int planId) {
        // planId is passed unchanged; nothing here checks it against the types returned by
        // getSubscriptionType.
        DataWrapper subscribe = repository.subscribe(planId);
        subscribe.addObserver((o, arg) -> liveDataSubscribe.postValue(subscribe));
    }

    public void unsubscribe() {
        DataWrapper unsubscribe = repository.unsubscribe();
        unsubscribe.addObserver((o, arg) -> liveDataUnsubscribe.postValue(unsubscribe));
    }

    public void reactivateSubscription() {
        DataWrapper reactivateSubscription = repository.reactivateSubscription();
        reactivateSubscription.addObserver((o, arg) -> liveDataReactivateSubscription.postValue(reactivateSubscription));
    }

    /**
     * Named differently from the other actions but works the same way, posting into
     * liveDataPatientProfile.
     */
    public void makeRequestGetProfile() {
        DataWrapper profile = repository.getProfile();
        profile.addObserver((o, arg) -> liveDataPatientProfile.postValue(profile));
    }
}
