/*
 * Process-wide holder for the patient profile fetched from the server. initPatientProfile must be
 * called first to supply the context, lifecycle owner and view model; otherwise the fetch has no
 * view model to use. getProfileLocal returns the cached profile and, while none is cached, starts
 * a remote fetch. That fetch's observer fills the cache, sends the user to login when the response
 * asks for logout, or shows the error as a toast.
 */
package com.health.femyo.storage;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;

import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.requests.PatientProfile;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.Navigator;
import com.health.femyo.viewmodels.CreateProfileViewModel;
import com.health.femyo.viewmodels.DataWrapper;

public class PatientProfileLocal {

    /**
     * Static and shared through the singleton; it stays null until the first response that carries
     * data.
     */
    private static PatientProfile patientProfile;
    private static final PatientProfileLocal PATIENT_PROFILE_INSTANCE = new PatientProfileLocal();
    private Context context;
    private LifecycleOwner lifecycleOwner;
    private CreateProfileViewModel createProfileViewModel;

    private PatientProfileLocal() {};

    public static PatientProfileLocal getInstance() {
        return PATIENT_PROFILE_INSTANCE;
    }

    public void initPatientProfile(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        createProfileViewModel = new CreateProfileViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));
    }

    public PatientProfile getProfileLocal() {
        // The fetch completes later through the observer, so this call, and any made before data
        // arrives, can return null.
        if(patientProfile == null) {
            getProfileRemote();
        }

        return patientProfile;
    }

    private void getProfileRemote() {
        // Each call adds a new observer bound to lifecycleOwner, and LiveData removes it only when
        // that owner is destroyed.
        createProfileViewModel.getProfileData().observe(lifecycleOwner, new Observer<DataWrapper<PatientProfile>>() {
            @Override
            public void onChanged(@Nullable DataWrapper<PatientProfile> patientProfileDataWrapper) {
                if(patientProfileDataWrapper != null) {
                    // The checks run in order: data wins over the logout flag, and an error is
                    // shown only when there is neither.
                    if(patientProfileDataWrapper.getData() != null) {
                        patientProfile = patientProfileDataWrapper.getData();
                    }
                    else if(patientProfileDataWrapper.getLogout()) {
                        Navigator.navigateAndClearBackStackTo(context, LoginActivity.class);
                    }
                    else if(patientProfileDataWrapper.getError() != null) {
                        ErrorUtils.showToast(context, patientProfileDataWrapper.getError());
                    }
                }
            }
        });
    }



    /**
     * Fetches again even when a profile is cached; a response with data replaces the cached one.
     */
    public void refreshProfileRemote() {
        getProfileRemote();
    }
}
