/*
 * Abstract base for the app's activities. Before any subclass starts, it wraps the base context in
 * a locale read from a stored preference, and it logs lifecycle callbacks under the concrete
 * subclass's name. Subclasses call its helpers to set up toolbars with back navigation, hide the
 * soft keyboard, launch the camera into a new image file, show a doctor review dialog, and log
 * out. Logging out signs out of Google and Facebook, then returns to the login screen with the
 * back stack cleared.
 */
package com.health.femyo.activities;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.login.LoginManager;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.health.femyo.R;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.fragments.patient.DoctorReviewDialog;
import com.health.femyo.utils.AppUtils;
import com.health.femyo.utils.Constants;
import com.health.femyo.utils.GoogleSignInClient;
import com.health.femyo.utils.ImageUtils;
import com.health.femyo.utils.LogUtils;
import com.health.femyo.utils.Navigator;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String AUTHORITY = "com.example.android.fileprovider";
    private static final int MAX_CHARS = 50;
    /**
     * Built from getClass(), so each subclass logs under its own canonical name, such as
     * com.health.femyo.activities.ChatActivity, not under BaseActivity.
     */
    private final String TAG = getClass().getCanonicalName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so wrapping the context here means every
        // resource the activity resolves, from its first layout on, uses the chosen language.
        super.attachBaseContext(setLanguage(newBase));
    }

    /**
     * Any stored value other than Constants.ENGLISH selects Romanian; when nothing is stored, the
     * default is English. Locale.setDefault changes the default for the whole process, not just
     * this context, and the returned context carries the chosen locale in its configuration.
     */
    public Context setLanguage(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences("femyoSharedPrefs", Context.MODE_PRIVATE);
        int selectedLanguage = preferences.getInt("selectedLanguage", Constants.ENGLISH);
        Locale desiredLocale;
        if (selectedLanguage == Constants.ENGLISH) {
            desiredLocale = new Locale("en");
        } else {
            desiredLocale = new Locale("ro");
        }
        Locale.setDefault(desiredLocale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(desiredLocale);
        return context.createConfigurationContext(configuration);
    }

    private void checkForUpdate() {
        // Shows a blocking dialog when a newer version is on Google Play: it cannot be cancelled,
        // and no text is given for the dismiss or do-not-show-again buttons.
        AppUpdater appUpdater = new AppUpdater(this);
        appUpdater
                .setDisplay(Display.DIALOG)
                .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .setTitleOnUpdateAvailable(getString(R.string.update_available))
                .setContentOnUpdateAvailable(getString(R.string.update_alert_message))
                .setButtonUpdate(getString(R.string.update))
                .setButtonDismiss(null)
                .setButtonDoNotShowAgain(null)
                .setCancelable(false)
                .start();
    }

    /**
     * doctorId must be a decimal number string; Long.valueOf throws NumberFormatException for null
     * or non-numeric input. The dialog is shown under the tag "dialog".
     */
    public void displayReviewPopup(String doctorId, String doctorName, String doctorImage) {
        if (getFragmentManager() != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            DoctorReviewDialog dialog = DoctorReviewDialog.newInstance(Long.valueOf(doctorId), doctorImage);
            dialog.show(fragmentTransaction, "dialog");
        }
    }

    /**
     * Returns the file the camera will write into, so the caller can read it in onActivityResult
     * for the same requestCode. It returns null, and starts nothing, when no camera app resolves
     * the intent or the file cannot be created.
     */
    public File dispatchTakePictureIntent(int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                photoFile = ImageUtils.createImageFile(getContext());
            } catch (IOException ex) {
                LogUtils.logD(TAG, "dispatchTakePictureIntent() called and picture was taken");
            }
            if (photoFile != null && getContext() != null) {
                // getUriForFile throws IllegalArgumentException unless AUTHORITY matches a
                // FileProvider the app declares that covers the file's directory.
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        AUTHORITY,
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, requestCode);
            }
        }
        return photoFile;
    }

    /**
     * getSupportActionBar is non-null here only because setSupportActionBar has just been given
     * the toolbar.
     */
    public void setupToolbarWithNoTitle(@NonNull Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void setupToolbarWithTitleAndBackButton(@NonNull Toolbar toolbar, int titleId) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(titleId));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before finish so it does not stay open over the screen
                // underneath.
                hideKeyboardFrom();
                finish();
            }
        });
    }

    public void hideKeyboardFrom() {
        // Uses the decor view's window token, so the keyboard is hidden whichever view in the
        // window has focus.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Needs setSupportActionBar to have been called first; getSupportActionBar returns null
     * otherwise.
     */
    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void setToolbarTitle(@NonNull Toolbar toolbar, int titleId) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(titleId);
    }

    /**
     * Same back navigation as setupToolbarWithTitleAndBackButton, except the keyboard is not
     * hidden before finishing.
     */
    public void setToolbarBackButton(@NonNull Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    /**
     * Ends both social sign-in sessions before leaving, then clears the back stack so the user
     * cannot navigate back into signed-in screens; the cache is deleted last.
     */
    public void logOut() {
        Log.d(TAG, "Logout from app");
        GoogleSignInClient googleSignInClient = new GoogleSignInClient(this);
        googleSignInClient.signOut();
        LoginManager.getInstance().logOut();
        Navigator.navigateAndClearBackStackTo(this, LoginActivity.class);
        AppUtils.deleteCache(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    /**
     * Returns the activity itself, so helpers here and in subclasses share one way to get a
     * Context.
     */
    public Context getContext() {
        return this;
    }
}
