/*
 * Decides where the user lands at launch. A stored Google or Facebook sign-in is exchanged for a
 * backend login; with neither, the screen picks a language from the IP-detected country and opens
 * LoginActivity. onCreate reads routing extras into fields, onResume starts the check, and a
 * Google result comes back through onActivityResult into the same handleSignInResult path that
 * Facebook uses. A successful login sends the Firebase messaging token, then routes by stored
 * account type, profile state and extras to a home, chat, profile or setup screen. Errors and
 * logouts fall back to the login screen.
 */
package com.health.femyo.activities.common;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.health.femyo.FemyoApplication;
import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.ChatActivity;
import com.health.femyo.activities.doctor.CreateDoctorProfileActivity;
import com.health.femyo.activities.doctor.DoctorProfileActivity;
import com.health.femyo.activities.doctor.DocumentUploadActivity;
import com.health.femyo.activities.doctor.HomeDoctorActivity;
import com.health.femyo.activities.patient.CreateProfileActivity;
import com.health.femyo.activities.patient.HomePatientActivity;
import com.health.femyo.callbacks.CountryCodeDetectionListener;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.LoginResponse;
import com.health.femyo.utils.AccountType;
import com.health.femyo.utils.Constants;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.GeoIpTracker;
import com.health.femyo.utils.GoogleSignInClient;
import com.health.femyo.utils.Navigator;
import com.health.femyo.utils.SharedUtils;
import com.health.femyo.viewmodels.SplashViewModel;

import okhttp3.ResponseBody;

public class SplashActivity extends BaseActivity {


    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Request code handed to GoogleSignInClient; onActivityResult acts only on results carrying
     * it.
     */
    private static final int RC_SIGN_IN = 1010;
    /**
     * Login type tags passed to getLoginResponse so the backend knows which provider issued the
     * token.
     */
    public static final String GOOG = "GOOG";
    public static final String FB = "FB";

    /**
     * Guards onResume so sign-in detection runs once per visit; onActivityResult clears it and
     * onPause sets it again.
     */
    private boolean isFirstTime = true;
    private GoogleSignInClient googleClient;
    private SplashViewModel splashViewModel;
    private FemyoApplication application;
    /**
     * Chat partner id from the "interlocutor_id" extra; when non-empty, a successful login opens
     * that chat, either directly or through the home screen.
     */
    private String userId = null;
    /**
     * Like the three redirect flags, stays false when the extra is absent.
     */
    private boolean addMainToBackStack = false;
    private boolean redirectToDoctor = false;
    private boolean redirectToServices = false;
    private boolean redirectToHome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        application = (FemyoApplication) getApplication();
        googleClient = new GoogleSignInClient(this, RC_SIGN_IN);
        splashViewModel = new SplashViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));
        // Extras must be read before onResume starts routing, because handleSignInResult branches
        // on these fields.
        checkBundle();
    }

    private void checkBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Absent keys leave userId null and the booleans false, which leads to the default
            // home screen.
            userId = extras.getString("interlocutor_id");
            addMainToBackStack = extras.getBoolean("addMainToBackstack");
            redirectToDoctor = extras.getBoolean("redirectToDoctor");
            redirectToServices = extras.getBoolean("redirectToServices");
            redirectToHome = extras.getBoolean("redirectToHome");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        application.setCurrentActivity(this);
        // On return from Google sign-in, onActivityResult runs before onResume and has already set
        // the flag false, so detection is not started a second time while the login request is
        // pending.
        if (isFirstTime) {
            checkLoggedInWithAccount();
        }
    }

    private void checkLoggedInWithAccount() {
        // Google wins when both accounts exist. It goes through signIn() to fetch a server auth
        // token via onActivityResult, while a non-expired Facebook token is used as is.
        GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(this);
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isFacebookLoggedIn = accessToken != null && !accessToken.isExpired();
        if (googleAccount != null) { //if signed in before as google
            googleClient.signIn();
        } else if (isFacebookLoggedIn) { //if signed in before as facebook
            String token = accessToken.getToken();
            handleSignInResult(token, FB);
        } else { //if not signed in yet
            checkAccountType();
        }
    }

    private void checkAccountType() {
        // With no stored type the user defaults to patient, so the login path later always has
        // DOCTOR or PATIENT.
        if (SharedUtils.getAccountType(this) == AccountType.NONE) {
            SharedUtils.setPatient(this);
        }
        goToLoginScreen();
    }

    private void goToLoginScreen() {
        // Navigation waits for the country callback, so the splash stays visible until the lookup
        // answers.
        GeoIpTracker geoIpTracker = new GeoIpTracker();
        geoIpTracker.initUserCountryByIpTracking(new CountryCodeDetectionListener() {
            @Override
            public void onUserCountryCodeDetectedAction(String countryCode) {
                int selectedLanguage = Constants.ENGLISH;
                // matches() must match the whole string, so only exactly "RO" selects Romanian;
                // "ro" or "ROU" get English.
                if (countryCode.matches("RO"))//countries that get the second language
                    selectedLanguage = Constants.ROMANIAN;
                // Both preferences are written before setLanguage reads them. The back stack is
                // then cleared so Back cannot return to the splash.
                SharedPreferences sharedPrefs = getSharedPreferences("femyoSharedPrefs", MODE_PRIVATE);
                sharedPrefs.edit().putInt("selectedLanguage", selectedLanguage).apply();
                sharedPrefs.edit().putBoolean("changedLanguage", true).apply();
                setLanguage(getContext());
                Log.d("userCountryIso", countryCode);
                Navigator.navigateAndClearBackStackTo(SplashActivity.this, LoginActivity.class);

            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isFirstTime = false;
        if (requestCode == RC_SIGN_IN) {
            try {
                // A failed or cancelled Google sign-in throws ApiException, which falls back to
                // the account-type check and the login screen.
                String token = googleClient.getServerAuthToken(data);
                handleSignInResult(token, GOOG);
            } catch (ApiException e) {
                Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
                e.printStackTrace();
                checkAccountType();
            }
        }
    }

    private void sendFcmToken(@NonNull final AccountType accountType) {
        // Firebase is initialised before the instance ID is requested. If the request fails, the
        // token is only logged; navigation does not wait for it.
        FirebaseApp.initializeApp(getContext());
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();


                        // The token is registered under the same account type used for login.
                        splashViewModel.getTokenResponse(accountType, token).observe(SplashActivity.this, new CustomObserver<ResponseBody>() {
                            @Override
                            public void onLogout() {

                            }

                            @Override
                            public void onDataChanged(ResponseBody tokenResponse) {

                            }

                            @Override
                            public void onError(String errorMessage) {

                            }
                        });
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Re-arms detection so that the next time the screen resumes, sign-in is checked again.
        isFirstTime = true;
    }

    private void handleSignInResult(@NonNull String token, final String loginType) {
        // The provider token goes on the shared ApiClient before the login request that depends on
        // it.
        ApiClient.getApiClient().setToken(token);
        final AccountType accountType = SharedUtils.getAccountType(this);
        splashViewModel.getLoginResponse(accountType, loginType).observe(this, new CustomObserver<LoginResponse>() {
            @Override
            public void onDataChanged(LoginResponse loginResponse) {
                sendFcmToken(accountType);
                splashViewModel.openApp();
                // Only DOCTOR and PATIENT have branches. Example: a doctor with a complete
                // profile, pictures uploaded and userId "42" goes to ChatActivity with "42" when
                // addMainToBackStack is false, and to HomeDoctorActivity carrying "42" when it is
                // true. An incomplete profile goes to setup before userId is looked at.
                switch (accountType) {
                    case DOCTOR:
                        if (loginResponse.isProfileComplete()) {
                            if (loginResponse.isPicturesUploaded()) {
                                // TextUtils.isEmpty treats null and "" alike, so both mean no chat
                                // to open.
                                if (TextUtils.isEmpty(userId)) {
                                    Navigator.navigateAndClearBackStackTo(getContext(), HomeDoctorActivity.class);
                                } else {
                                    if (addMainToBackStack) {
                                        Navigator.navigateAndClearBackStackTo(getContext(), HomeDoctorActivity.class, userId);
                                    } else {
                                        Navigator.navigateAndClearBackStackTo(getContext(), ChatActivity.class, userId);
                                    }
                                }
                            } else {
                                Navigator.navigateAndClearBackStackTo(getContext(), DocumentUploadActivity.class);
                            }
                        } else {
                            Navigator.navigateAndClearBackStackTo(getContext(), CreateDoctorProfileActivity.class);
                        }
                        break;
                    case PATIENT:
                        if (loginResponse.isProfileComplete()) {
                            if (TextUtils.isEmpty(userId)) {
                                // Flags are tested in the order home, doctor, services and the
                                // first true one wins; with none set the patient still reaches
                                // home.
                                if (redirectToHome) {
                                    Navigator.navigateAndClearBackStackTo(getContext(), HomePatientActivity.class);
                                } else if (redirectToDoctor) {
                                    Navigator.navigateAndClearBackStackTo(getContext(), DoctorProfileActivity.class,
                                            getBundleForDoctorProfile());
                                } else if (redirectToServices) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("redirectToServices", true);
                                    Navigator.navigateAndClearBackStackTo(getContext(), HomePatientActivity.class, bundle);
                                } else {
                                    Navigator.navigateAndClearBackStackTo(getContext(), HomePatientActivity.class);
                                }
                            } else {
                                if (addMainToBackStack) {
                                    Navigator.navigateAndClearBackStackTo(getContext(), HomePatientActivity.class, userId);
                                } else {
                                    Navigator.navigateAndClearBackStackTo(getContext(), ChatActivity.class, userId);
                                }
                            }
                        } else {
                            Navigator.navigateAndClearBackStackTo(getContext(), CreateProfileActivity.class);
                        }
                        break;
                }
            }

            @Override
            public void onError(String errorMessage) {
                // The error is shown first, and then the language and login flow runs as for a
                // user who is not signed in.
                ErrorUtils.showToast(SplashActivity.this, errorMessage);
                goToLoginScreen();

            }

            @Override
            public void onLogout() {
                goToLoginScreen();
            }

        });
    }

    private Bundle getBundleForDoctorProfile() {
        // Copies the doctor id and name from the launching extras. Missing keys yield 0 and null,
        // and missing extras yield an empty bundle.
        Bundle bundle = getIntent().getExtras();
        Bundle resultBundle = new Bundle();
        if (bundle == null) {
            Log.w(TAG, "There is no bundle for doctor info");
        } else {
            Log.d(TAG, "DOCTOR_ID: " + bundle.getLong("bundleInterlocutorId"));
            Log.d(TAG, "DOCTOR_NAME: " + bundle.getString("bundleName"));
            resultBundle.putLong("bundleInterlocutorId", bundle.getLong("bundleInterlocutorId"));
            resultBundle.putString("bundleName", bundle.getString("bundleName"));
        }

        return resultBundle;
    }


}
