package com.health.femyo.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.api.ApiException;
import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.utils.AccountType;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.GoogleSignInClient;
import com.health.femyo.utils.Navigator;
import com.health.femyo.utils.SharedUtils;

import java.util.Arrays;

/**
 * Where every logout and failed login lands. The user picks patient or doctor and signs in with
 * Google or Facebook, once the terms are accepted; the splash screen then finds the new
 * sign-in, logs in to the backend and routes as it does on every start.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private static final String TAG = LoginActivity.class.getSimpleName();
    private static final int RC_SIGN_IN = 1011;

    private GoogleSignInClient googleClient;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        RadioGroup rgAccountType = findViewById(R.id.rg_login_account_type);
        rgAccountType.setOnCheckedChangeListener(this);
        // Checking the button stores the choice, so an unset type becomes patient.
        rgAccountType.check(SharedUtils.getAccountType(this) == AccountType.DOCTOR
                ? R.id.rb_login_doctor : R.id.rb_login_patient);
        findViewById(R.id.btn_login_google).setOnClickListener(this);
        findViewById(R.id.btn_login_facebook).setOnClickListener(this);

        googleClient = new GoogleSignInClient(this, RC_SIGN_IN);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                goToSplashScreen();
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "Facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                ErrorUtils.showToast(LoginActivity.this, error.getMessage());
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_login_doctor) {
            SharedUtils.setDoctor(this);
        } else {
            SharedUtils.setPatient(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The terms screen comes back here once they are accepted.
        if (!SharedUtils.isTermsAndConditionsAccepted(this)) {
            Navigator.navigateTo(this, TermsConditionsAndConfidentialityActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_login_google:
                googleClient.signIn();
                break;
            case R.id.btn_login_facebook:
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            try {
                // Only checks that the sign-in worked; the splash screen asks for the token itself.
                googleClient.getServerAuthToken(data);
                goToSplashScreen();
            } catch (ApiException e) {
                Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
                e.printStackTrace();
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The splash screen reuses the stored Google account or Facebook token, logs in to the backend
     * and opens the right screen for the account type.
     */
    private void goToSplashScreen() {
        Navigator.navigateAndClearBackStackTo(this, SplashActivity.class);
    }
}
