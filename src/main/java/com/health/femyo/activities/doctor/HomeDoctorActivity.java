/*
 * Hosts the doctor's main screen: a drawer menu, a bottom bar that switches among the home,
 * statistics and chat-list fragments, swipe-to-refresh, and a header photo the doctor can replace.
 * Network results arrive through LiveData observers registered in addObservers, and each one fills
 * or swaps the matching fragment through replaceFragment, which tracks currentFragment so the same
 * instance is not committed twice. selectedPosition records the shown tab and decides what
 * onRefresh reloads, while patientsChatIndex is the paging offset for the chat list. The UI
 * language follows the profile's country code or the language dialog: the choice is stored in
 * preferences and the activity is recreated. onCreate must bind views and create both view models
 * before observers are added or any request runs.
 */
package com.health.femyo.activities.doctor;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.ChatActivity;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.callbacks.OnPatientSearchLoadActions;
import com.health.femyo.fragments.doctor.ChatListDoctorFragment;
import com.health.femyo.fragments.doctor.DoctorStatisticsFragment;
import com.health.femyo.fragments.doctor.HomeDoctorFragment;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.HomeDoctor;
import com.health.femyo.networking.responses.LiveSessions;
import com.health.femyo.utils.Constants;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.Navigator;
import com.health.femyo.utils.SharedUtils;
import com.health.femyo.viewmodels.ChatViewModel;
import com.health.femyo.viewmodels.DoctorHomeViewModel;
import com.squareup.picasso.Picasso;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

/**
 * Acts as the listener for the drawer menu, swipe refresh, the chat fragment's search and paging
 * callbacks, the header camera icon and the image picker result.
 */
public class HomeDoctorActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        SwipeRefreshLayout.OnRefreshListener, OnPatientSearchLoadActions, View.OnClickListener, IPickResult {

    /**
     * Tags are used both to commit fragments and to find them again, so each tab reuses one
     * fragment instance for as long as the manager holds it.
     */
    private static final String TAG_FRAGMENT_HOME = "doctor_fragment_one";
    private static final String TAG_FRAGMENT_STATISTICS = "doctor_fragment_two";
    private static final String TAG_FRAGMENT_CHAT = "doctor_fragment_three";
    /**
     * These tab indexes are stored in selectedPosition; onCreate and onRefresh switch on them.
     */
    private static final int HOME_POSITION = 0;
    private static final int STATISTICS_POSITION = 1;
    private static final int CHAT_POSITION = 2;
    /**
     * Page size for chat-list requests; patientsChatIndex is the offset sent with it.
     */
    private static final int PATIENTS_PER_PAGE = 10;

    /**
     * ButterKnife.bind in initViews fills these fields through the generated binding class, so
     * they are null before that call and after unbind.
     */
    @BindView(R.id.tv_error)
    TextView textViewError;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private DoctorHomeViewModel homeViewModel;
    private ChatViewModel chatViewModel;
    private FragmentManager fragmentManager;
    private CircleImageView ibProfilePicture;
    private ImageView ibTakePicture;
    private RelativeLayout header;
    private PickSetup takePicture;
    private File compressedPhoto;
    /**
     * Offset of the next patient page. A refresh, a new search or a tab switch resets it to 0, and
     * each non-empty page adds its size: two full pages take it 0, 10, 20.
     */
    private int patientsChatIndex = 0;
    /**
     * Index of the shown tab; the bottom bar and the language dialog change it.
     */
    private int selectedPosition = 0;
    private String searchChatQuery = "";
    /**
     * Last fragment passed to replaceFragment. A failed load resets it to null, so the next result
     * is committed again even when it is the same instance.
     */
    private Fragment currentFragment;
    private SharedPreferences sharedPreferences;
    /**
     * Language chosen in the dialog; onCreate overwrites it from preferences, and the
     * country-response observer stores it.
     */
    private int selectedLanguage = Constants.ROMANIAN;
    private String userId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the stored language before the layout is inflated; the observers below write the
        // same key.
        sharedPreferences = this.getSharedPreferences("femyoSharedPrefs",
                MODE_PRIVATE);
        selectedLanguage = sharedPreferences.getInt("selectedLanguage", Constants.ENGLISH);

        // A launch carrying an interlocutor id opens the chat screen straight away, on top of this
        // activity.
        checkBundle();
        setContentView(R.layout.activity_home_doctor);
        // Views must be bound and fragmentManager set before any observer fires, because every
        // callback touches them.
        initViews();
        homeViewModel = new DoctorHomeViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));
        chatViewModel = new ChatViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));
        // Observers are tied to this activity's lifecycle, so each new instance after a recreate
        // registers them again.
        addObservers();

        if (currentFragment instanceof HomeDoctorFragment) {
            selectedPosition = HOME_POSITION;
            onRefresh();
        } else if (currentFragment instanceof DoctorStatisticsFragment) {
            selectedPosition = STATISTICS_POSITION;
            onRefresh();
        } else if (currentFragment instanceof ChatListDoctorFragment) {
            selectedPosition = CHAT_POSITION;
            onRefresh();
        } else {
            // Shows the spinner and loads the home details; the home observer then builds the home
            // fragment.
            makeHomeRequest();
        }
    }

    /**
     * Reads the optional interlocutor_id extra. A missing or empty value opens nothing.
     */
    private void checkBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("interlocutor_id");
            if (!TextUtils.isEmpty(userId)) {
                Navigator.navigateTo(this, ChatActivity.class, userId);
            }
        }
    }

    private void addObservers() {
        // Home details drive the header photo, the stored photo path, the UI language and the home
        // fragment.
        homeViewModel.getHomeLiveData().observe(this, new CustomObserver<HomeDoctor>() {

            @Override
            public void onDataChanged(HomeDoctor data) {
                swipeRefreshLayout.setRefreshing(false);
                if (data != null) {
                    // The server path is appended to the image prefix; the placeholder stays while
                    // the image loads or if loading fails.
                    Picasso.get().load(Constants.getImagePrefix() + data.getProfilePhoto())
                            .placeholder(R.drawable.icon_doctor_profil).into(ibProfilePicture);
                    SharedUtils.setUserProfilePhoto(getContext(), data.getProfilePhoto());

                    if (!TextUtils.isEmpty(data.getCountryCode())) {
                        // Any country code other than "UK" selects Romanian, for example "RO" or
                        // "DE", and "UK" selects English.
                        int userLanguage = !data.getCountryCode().equals("UK") ? Constants.ROMANIAN : Constants.ENGLISH;

                        // Only a mismatch with the stored preference restarts the activity. After
                        // the restart the refreshed data matches the saved value, so it does not
                        // recreate again.
                        if (userLanguage != sharedPreferences.getInt("selectedLanguage", Constants.ENGLISH)) {
                            sharedPreferences.edit().putInt("selectedLanguage", userLanguage).apply();
                            sharedPreferences.edit().putBoolean("changedLanguage", true).apply();
                            setLanguage(getContext());
                            // recreate rebuilds the activity so every resource uses the new
                            // locale; the rest of this callback still runs on the old instance.
                            recreate();
                        }
                    }

                    // Reuses the tagged home fragment if the manager still holds it and refills
                    // it, instead of building a new one.
                    Fragment fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_HOME);
                    if (fragment == null) {
                        fragment = HomeDoctorFragment.newInstance(data);
                    } else {
                        ((HomeDoctorFragment) fragment).populateViews(data);
                    }
                    replaceFragment(fragment, TAG_FRAGMENT_HOME);
                    textViewError.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                // On failure the spinner stops, the error text shows and the home fragment is
                // removed. Clearing currentFragment lets the next success commit the fragment
                // again.
                swipeRefreshLayout.setRefreshing(false);
                textViewError.setVisibility(View.VISIBLE);
                currentFragment = null;
                if (fragmentManager.findFragmentByTag(TAG_FRAGMENT_HOME) != null)
                    fragmentManager.beginTransaction()
                            .remove(fragmentManager.findFragmentByTag(TAG_FRAGMENT_HOME))
                            .commit();
            }

            @Override
            public void onLogout() {
                swipeRefreshLayout.setRefreshing(false);
                logOut();
            }
        });

        // Each page of live sessions is added to the chat fragment. A null or empty page tells the
        // fragment there are no more patients.
        chatViewModel.getPatients().observe(this, new CustomObserver<ArrayList<LiveSessions>>() {
            @Override
            public void onDataChanged(ArrayList<LiveSessions> data) {
                Fragment fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_CHAT);
                if (fragment == null) {
                    fragment = ChatListDoctorFragment.newInstance();
                }
                if (data != null && data.size() > 0) {
                    // Advances the offset by the rows received, so onLoadMorePatients asks for the
                    // next page; a full page of 10 moves it from 0 to 10.
                    patientsChatIndex += data.size();
                    ((ChatListDoctorFragment) fragment).populateViewsPatients(data);
                } else {
                    ((ChatListDoctorFragment) fragment).noMorePatients();
                }
                // replaceFragment commits only when this is not already the current fragment, so
                // later pages fill the shown list without a new transaction.
                replaceFragment(fragment, TAG_FRAGMENT_CHAT);
                textViewError.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String message) {
                swipeRefreshLayout.setRefreshing(false);
                textViewError.setVisibility(View.VISIBLE);
                // Same recovery as the home error path, for the chat fragment; a refresh on the
                // chat tab shows it again.
                currentFragment = null;
                if (fragmentManager.findFragmentByTag(TAG_FRAGMENT_CHAT) != null)
                    fragmentManager.beginTransaction()
                            .remove(fragmentManager.findFragmentByTag(TAG_FRAGMENT_CHAT))
                            .commit();
            }

            @Override
            public void onLogout() {
                logOut();
            }
        });

        // Result of sendChatAvailabilityRequest. A success sets the home fragment's availability
        // to true; a failure shows the message and sets it to false.
        homeViewModel.getChatAvailableLiveData().observe(this, new CustomObserver<Boolean>() {
            @Override
            public void onDataChanged(Boolean data) {
                Fragment fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_HOME);
                if (fragment == null) {
                    fragment = new HomeDoctorFragment();
                }
                ((HomeDoctorFragment) fragment).onChatAvailableChanged(true);
                replaceFragment(fragment, TAG_FRAGMENT_HOME);
            }

            @Override
            public void onError(String message) {
                ErrorUtils.showToast(HomeDoctorActivity.this, message);
                Fragment fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_HOME);
                if (fragment == null) {
                    fragment = new HomeDoctorFragment();
                }
                ((HomeDoctorFragment) fragment).onChatAvailableChanged(false);
                replaceFragment(fragment, TAG_FRAGMENT_HOME);
            }

            @Override
            public void onLogout() {
                logOut();
            }
        });

        // Shows the compressed file kept by onChangeProfilePhoto in the header and in the home
        // fragment, so compressedPhoto must still hold the uploaded file.
        homeViewModel.getUploadPhotoLiveData().observe(this, new CustomObserver<Boolean>() {
            @Override
            public void onDataChanged(Boolean data) {
                Picasso.get().load(compressedPhoto).placeholder(R.drawable.icon_doctor_profil)
                        .into(ibProfilePicture);

                Fragment fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_HOME);
                if (fragment != null && fragment instanceof HomeDoctorFragment) {
                    ((HomeDoctorFragment) fragment).updateProfilePhoto(compressedPhoto);
                }
            }

            @Override
            public void onError(String message) {
                ErrorUtils.showToast(HomeDoctorActivity.this, message);
            }

            @Override
            public void onLogout() {
                // On session loss this observer goes straight to the login screen and clears the
                // back stack, instead of calling logOut.
                Navigator.navigateAndClearBackStackTo(getContext(), LoginActivity.class);
            }
        });

        // Fires when the country request sent from the language dialog succeeds: the choice is
        // stored and the activity is recreated with the new locale. The error and logout callbacks
        // do nothing.
        homeViewModel.getCountryResponse().observe(this, new CustomObserver<ResponseBody>() {
            @Override
            public void onDataChanged(ResponseBody data) {
                // selectedLanguage was set in the dialog before the request, so this saves that
                // choice.
                sharedPreferences.edit().putInt("selectedLanguage", selectedLanguage).apply();
                sharedPreferences.edit().putBoolean("changedLanguage", true).apply();
                setLanguage(getContext());
                recreate();
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onLogout() {

            }
        });
    }

    private void initViews() {
        // Must run first, because every bound field used below is null until ButterKnife fills it.
        ButterKnife.bind(this);

        setupToolbarWithNoTitle(toolbar);
        swipeRefreshLayout.setOnRefreshListener(this);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState draws the toggle icon to match the drawer's current open state.
        toggle.syncState();

        fragmentManager = getSupportFragmentManager();
        navigationView.setNavigationItemSelectedListener(this);
        // Menu groups grp6 and grp7 are hidden on this screen.
        navigationView.getMenu().setGroupVisible(R.id.grp6, false);
        navigationView.getMenu().setGroupVisible(R.id.grp7, false);

        // The header is the drawer's first header view, and the photo and the camera icon sit
        // inside it.
        header = (RelativeLayout) navigationView.getHeaderView(0);
        ibProfilePicture = header.findViewById(R.id.nav_header_image_view);
        ibTakePicture = header.findViewById(R.id.imageView4);
        ibTakePicture.setOnClickListener(this);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment fragment;
                switch (item.getItemId()) {
                    case R.id.action_home:
                        // Builds or refills the home fragment from the last value held by the home
                        // LiveData, so a home response must have arrived before this tab is
                        // chosen.
                        fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_HOME);
                        if (fragment == null) {
                            fragment = HomeDoctorFragment.newInstance(homeViewModel.getHomeLiveData().getValue().getData());
                        } else {
                            ((HomeDoctorFragment) fragment).populateViews(homeViewModel.getHomeLiveData().getValue().getData());
                        }
                        replaceFragment(fragment, TAG_FRAGMENT_HOME);
                        selectedPosition = HOME_POSITION;
                        break;

                    case R.id.action_statistics:
                        fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_STATISTICS);
                        // The statistics fragment gets no data here, and a refresh on this tab
                        // only stops the spinner.
                        if (fragment == null) {
                            fragment = DoctorStatisticsFragment.newInstance();
                        }
                        replaceFragment(fragment, TAG_FRAGMENT_STATISTICS);
                        selectedPosition = STATISTICS_POSITION;
                        break;

                    case R.id.action_chat:
                        fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_CHAT);
                        if (fragment == null) {
                            fragment = ChatListDoctorFragment.newInstance();
                        }
                        ((ChatListDoctorFragment) fragment).refreshPatients();
                        replaceFragment(fragment, TAG_FRAGMENT_CHAT);
                        selectedPosition = CHAT_POSITION;
                        patientsChatIndex = 0;
                        chatViewModel.loadRemotePatients(patientsChatIndex, PATIENTS_PER_PAGE);
                        break;
                }
                // Returning true marks the tapped item as selected.
                return true;
            }
        });

        // Picker settings reused by every tap on the camera icon.
        takePicture = new PickSetup()
                .setTitle("")
                .setCancelText(getString(R.string.profile_picture_dialog_cancel))
                .setGalleryButtonText(getString(R.string.profile_picture_dialog_gallery));
    }

    /**
     * This function is used to update the current fragment and add the new one on the top of back stack.
     *
     * @param fragment new fragment
     * @param fragmentTag new tag
     */
    private void replaceFragment(@NonNull Fragment fragment, @NonNull String fragmentTag) {
        // Fragment equality compares instances, so showing the current fragment again adds no
        // back-stack entry.
        if (!fragment.equals(currentFragment)) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.main_container, fragment, fragmentTag);
            // Each switch is pushed onto the back stack without a name, so Back steps through the
            // tabs shown before.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            currentFragment = fragment;
        }
    }

    public void makeHomeRequest() {
        // Sets the spinner here because this path does not start from a swipe gesture.
        swipeRefreshLayout.setRefreshing(true);
        homeViewModel.refreshHomeDetails();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Each drawer item starts another screen, opens the language dialog or logs out, and the
        // drawer closes in every case.
        switch (item.getItemId()) {
            case R.id.nav_about:
                Navigator.navigateToAbout(this);
                break;
            case R.id.nav_language:
                displayLanguageSelectionDialog();
                break;
            case R.id.nav_confidentiality:
                Navigator.navigateToConfidentiality(this);
                break;
            case R.id.nav_edit_profile:
                Navigator.navigateTo(this, CreateDoctorProfileActivity.class,
                        "edit_mode", 1001);
                break;
            case R.id.nav_log_out:
                logOut();
                break;
            case R.id.nav_terms_and_conditions:
                Navigator.navigateToTermsAndConditions(this);
                break;
        }
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    private void displayLanguageSelectionDialog() {
        // Pre-checks the button for the current language. Picking the other one switches to the
        // home tab and sends the matching country code.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_change_language);

        RadioGroup rgLanguages = dialog.findViewById(R.id.rbLanguages);
        final RadioButton rbEnglish = dialog.findViewById(R.id.rbEnglish);
        final RadioButton rbRomanian = dialog.findViewById(R.id.rbRomanian);

        if (selectedLanguage == Constants.ENGLISH) {
            rbEnglish.setChecked(true);
            rbRomanian.setChecked(false);
        } else {
            rbEnglish.setChecked(false);
            rbRomanian.setChecked(true);
        }

        rgLanguages.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == rbEnglish.getId()) {
                // The isChecked test confirms this button is the newly checked one before anything
                // is sent.
                if (rbEnglish.isChecked()) {
                    selectedLanguage = Constants.ENGLISH;
                    // moveToHome selects the home item, which runs the bottom-bar listener and
                    // rebuilds the home fragment from the last home data.
                    moveToHome();
                    selectedPosition = HOME_POSITION;
                    // Sends the country code that the home observer maps back to a language ("UK"
                    // gives 0, "RO" gives 1); the locale changes later, in the getCountryResponse
                    // observer.
                    homeViewModel.makeUserCountryRequest(SharedUtils.getAccountType(HomeDoctorActivity.this), "UK");
                    dialog.dismiss();
                }
            } else {
                if (rbRomanian.isChecked()) {
                    selectedLanguage = Constants.ROMANIAN;
                    moveToHome();
                    selectedPosition = HOME_POSITION;
                    homeViewModel.makeUserCountryRequest(SharedUtils.getAccountType(HomeDoctorActivity.this), "RO");
                    dialog.dismiss();
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onRefresh() {
        // Hides the error text, then reloads whatever the current tab shows; the home and chat
        // observers stop the spinner when their answers arrive.
        textViewError.setVisibility(View.GONE);
        switch (selectedPosition) {
            case HOME_POSITION:
                homeViewModel.refreshHomeDetails();
                break;
            case STATISTICS_POSITION:
                // Statistics has nothing to reload here, so the spinner stops at once.
                swipeRefreshLayout.setRefreshing(false);
                break;
            case CHAT_POSITION:
                patientsChatIndex = 0;
                // A failed load took the chat fragment off the screen: it is shown again, as the
                // tab does, before the answer fills it, or it would be filled without its views.
                Fragment chatFragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_CHAT);
                if (chatFragment == null) {
                    chatFragment = ChatListDoctorFragment.newInstance();
                }
                ((ChatListDoctorFragment) chatFragment).refreshPatients();
                replaceFragment(chatFragment, TAG_FRAGMENT_CHAT);
                chatViewModel.loadRemotePatients(patientsChatIndex, PATIENTS_PER_PAGE);
                break;
        }
    }

    public void moveToHome() {
        // Setting the selected id fires the bottom-bar listener, just as a tap would.
        bottomNavigationView.setSelectedItemId(R.id.action_home);
    }

    @Override
    public void onPatientSearchQueryChanged(String query) {
        searchChatQuery = query;
        // A new query restarts paging at the first page.
        patientsChatIndex = 0;
        chatViewModel.loadRemotePatients(patientsChatIndex, PATIENTS_PER_PAGE);
    }

    @Override
    public void onLoadMorePatients() {
        // Requests the page at the offset grown by earlier pages.
        chatViewModel.loadRemotePatients(patientsChatIndex, PATIENTS_PER_PAGE);
    }

    public void sendChatAvailabilityRequest(boolean chatAvailability) {
        // The answer arrives in the chat-availability observer.
        homeViewModel.sendChatAvailability(chatAvailability);
    }

    public void onChangeProfilePhoto(@NonNull PickResult pickResult) {
        // On a picker error its message is shown and nothing is uploaded.
        if (pickResult.getError() == null) {
            try {
                // Compresses the picked file and keeps it in compressedPhoto, which the upload
                // observer shows once the server accepts it. An IOException shows its message and
                // skips the upload.
                compressedPhoto = new Compressor(this).compressToFile(new File(pickResult.getPath()));
                homeViewModel.makeUploadPhotoRequest(compressedPhoto.getAbsolutePath());
            } catch (IOException e) {
                ErrorUtils.showToast(this, e.getMessage());
                e.printStackTrace();
            }
        } else {
            ErrorUtils.showToast(this, pickResult.getError().getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header camera icon is registered with this listener.
        if (v.getId() == R.id.imageView4) {
            PickImageDialog.build(takePicture, this).show(getSupportFragmentManager());
        }
    }

    @Override
    public void onPickResult(PickResult pickResult) {
        // Passes every picker result, error or not, to onChangeProfilePhoto.
        onChangeProfilePhoto(pickResult);
    }

}
