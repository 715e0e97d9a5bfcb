/*
 * Runs the start-up requests: login for a patient or a doctor, sending a token, setting the user's
 * country, and an open-app call. All four LiveData fields start null and are created on first use
 * by their request method. getLoginResponse and getTokenResponse send a request on every call and
 * then return the LiveData. getCountryResponse only creates and returns its LiveData.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.LoginResponse;
import com.health.femyo.utils.AccountType;

import java.util.Observable;
import java.util.Observer;

import okhttp3.ResponseBody;

public class SplashViewModel extends BaseViewModel {

    private MutableLiveData<DataWrapper<LoginResponse>> loginResponse;
    private MutableLiveData<DataWrapper<ResponseBody>> tokenResponse;
    private MutableLiveData<DataWrapper<ResponseBody>> countryResponse;
    private MutableLiveData<DataWrapper<ResponseBody>> openAppLiveData;

    public SplashViewModel(@NonNull FemyoRepository repository) {
        super(repository);
    }

    public LiveData<DataWrapper<LoginResponse>> getLoginResponse(@NonNull AccountType accountType,
                                                                 @NonNull String authProvider) {
        makeRequestLogin(accountType, authProvider);
        return loginResponse;
    }

    public LiveData<DataWrapper<ResponseBody>> getTokenResponse(@NonNull AccountType accountType,
                                                                 @NonNull String token) {
        makeRequestToken(accountType, token);
        return tokenResponse;
    }

    public LiveData<DataWrapper<ResponseBody>> getCountryResponse() {
        // Lets a screen observe the country result before makeUserCountryRequest runs; both
        // methods create the field lazily and share one instance.
        if (countryResponse == null) {
            countryResponse = new MutableLiveData<>();
        }
        return countryResponse;
    }

    private DataWrapper<LoginResponse> login(@NonNull AccountType accountType,
                                             @NonNull String authProvider) {
        // Chooses the repository call by account type: PATIENT goes to loginPatient and DOCTOR to
        // loginDoctor, while any other value leaves response null.
        DataWrapper<LoginResponse> response = null;
        switch (accountType) {
            case PATIENT:
                response = repository.loginPatient(authProvider);
                break;
            case DOCTOR:
                response = repository.loginDoctor(authProvider);
                break;
        }
        return response;
    }

    private void makeRequestToken(@NonNull AccountType accountType,
                                 @NonNull String token) {
        if (tokenResponse == null) {
            tokenResponse = new MutableLiveData<>();
        }
        // accountType and token are passed to sendToken unchanged, and each call posts its result
        // into the single tokenResponse.
        repository.sendToken(accountType, token).addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                tokenResponse.postValue((DataWrapper<ResponseBody>) observable);
            }
        });
    }

    public void makeUserCountryRequest(@NonNull AccountType accountType,
                                       @NonNull String country) {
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

    private void makeRequestLogin(@NonNull AccountType accountType,
                                  @NonNull String authProvider) {
        if (loginResponse == null) {
            loginResponse = new MutableLiveData<>();
        }
        // Each call registers a new observer on a new wrapper, but all of them post into the
        // single loginResponse, so the result that arrives last wins.
        login(accountType, authProvider).addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                loginResponse.postValue((DataWrapper<LoginResponse>) observable);
            }
        });
    }


    public void openApp() {
        if (openAppLiveData == null) {
            openAppLiveData = new MutableLiveData<>();
        }

        DataWrapper openApp = repository.openApp();
        // Posts the captured raw wrapper, not the lambda's arguments.
        openApp.addObserver((o, arg) -> openAppLiveData.postValue(openApp));
    }

    /**
     * Unlike getCountryResponse, this getter does not create its field, so it returns null until
     * openApp has run once.
     */
    public MutableLiveData<DataWrapper<ResponseBody>> getOpenAppLiveData() {
        return openAppLiveData;
    }
}
