/*
 * Hosts the patient home screen: a navigation drawer, a bottom bar with four tabs, and one
 * container that swaps between the home, articles, chat list and services fragments. Tab taps,
 * swipe-to-refresh, doctor search and paging call the view models, and the LiveData observers
 * registered in addObservers take the answers, fill or create the tagged fragment and hide the
 * error text and spinner. selectedPosition, currentFragment, searchChatQuery and doctorsChatIndex
 * are shared between these paths. The language is kept in shared preferences; a server country
 * code or the language dialog rewrites it and recreates the activity.
 */
package com.health.femyo.activities.patient;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.health.femyo.callbacks.OnDoctorLoadSearchActions;
import com.health.femyo.fragments.patient.ArticlesFragment;
import com.health.femyo.fragments.patient.ChatListPatientFragment;
import com.health.femyo.fragments.patient.HomePatientFragment;
import com.health.femyo.fragments.patient.ServicesFragment;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.ChatLastConvResponse;
import com.health.femyo.networking.responses.DoctorsListResponse;
import com.health.femyo.networking.responses.HomePatient;
import com.health.femyo.storage.PatientProfileLocal;
import com.health.femyo.utils.Constants;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.Navigator;
import com.health.femyo.utils.SharedUtils;
import com.health.femyo.viewmodels.ChatViewModel;
import com.health.femyo.viewmodels.HomeViewModel;
import com.squareup.picasso.Picasso;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import okhttp3.ResponseBody;

/**
 * Acts as its own listener for drawer items, swipe refresh, doctor search and paging, view clicks
 * and image-pick results; the listeners are attached in onCreate and initViews.
 */
public class HomePatientActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        SwipeRefreshLayout.OnRefreshListener, OnDoctorLoadSearchActions, View.OnClickListener,
        IPickResult {
    private static final String TAG = HomePatientActivity.class.getCanonicalName();

    /**
     * Extra read by checkBundle and compared against the position constants below; a missing key
     * gives 0, which is HOME_POSITION.
     */
    public static final String SELECTED_POSITION = "selected_position";
    /**
     * Page size sent with every doctor request. doctorsChatIndex advances by the number of doctors
     * actually returned, not by this constant.
     */
    private static final int DOCTORS_PER_PAGE = 10;
    private HomeViewModel homeViewModel;
    private ChatViewModel chatViewModel;

    /**
     * The fragment last committed by replaceFragment, or the one found in the container at
     * creation. displayError sets it to null, so the next replaceFragment commits even when it is
     * given the same instance.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private BottomNavigationView bottomNavigationView;

    @BindView(R.id.nav_view)
    NavigationView hamburgerMenu;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_error)
    TextView textViewError;

    @BindView(R.id.send_gift_btn)
    ImageView sendGiftBtn;

    private CircleImageView ibProfilePicture;
    private ImageView ibTakePicture;
    private RelativeLayout header;

    /**
     * Image picker setup, built at the end of initViews and shown when the header camera icon is
     * tapped.
     */
    private PickSetup takePicture;

    /**
     * Request code passed to CreateProfileActivity when it is opened from the drawer in edit mode.
     */
    public static final int UPDATE_PROFILE_RESULT = 1001;
    public static final int HOME_POSITION = 0;
    public static final int ARTICLE_POSITION = 1;
    public static final int CHAT_POSITION = 2;
    public static final int VISITORS_POSITION = 3;
    /**
     * There is no position 4.
     */
    public static final int SERVICES_POSITION = 5;

    /**
     * Tags register each fragment in the manager, so a tab or observer finds and reuses the
     * existing instance instead of building a new one.
     */
    private static final String TAG_FRAGMENT_HOME = "fragment_one";
    private static final String TAG_FRAGMENT_ARTICLE = "fragment_two";
    private static final String TAG_FRAGMENT_CHAT = "fragment_three";
    private static final String TAG_FRAGMENT_VISIT = "fragment_four";
    private static final String TAG_FRAGMENT_SERVICES = "fragment_five";

    private SharedPreferences sharedPreferences;
    /**
     * The position onRefresh reloads. It is set by the tab listener, by checkBundle from intent
     * extras, and in onCreate from the fragment left in the container.
     */
    private int selectedPosition = 0;

    /**
     * Current doctor search text, kept so paging and refresh repeat the same search; it stays
     * empty until a search is typed.
     */
    private String searchChatQuery = "";
    /**
     * Offset of the next doctor page. It is reset to 0 on a new search, on opening the chat tab
     * and on refresh, and grows by the size of each non-empty page. Two full pages of 10 make the
     * next request start at 20.
     */
    private int doctorsChatIndex = 0;

    /**
     * The compressed picked photo, kept from onPickResult until the upload observer loads it into
     * the header image.
     */
    private File compressedPhoto;

    /**
     * Interlocutor id from the last intent bundle; a non-empty value makes checkBundle open
     * ChatActivity.
     */
    private String userId = null;

    /**
     * The dialog changes this before it sends the country request, so the country observer can
     * store the new value.
     */
    private int selectedLanguage = Constants.ENGLISH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        ButterKnife.bind(this);

        // Read before initViews runs, because initViews uses selectedLanguage to show or hide
        // drawer group grp7 and the gift button.
        sharedPreferences = getSharedPreferences("femyoSharedPrefs", MODE_PRIVATE);
        selectedLanguage = sharedPreferences.getInt("selectedLanguage", Constants.ENGLISH);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Both view models wrap the same repository obtained from FemyoRepository.getInstance.
        homeViewModel = new HomeViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));
        chatViewModel = new ChatViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));

        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated the manager has already restored the container's
        // fragment, which the instanceof chain below uses. On a first start nothing is found, and
        // the final branch loads the home data.
        currentFragment = fragmentManager.findFragmentById(R.id.main_container);

        // initViews assigns bottomNavigationView, so it must run before disableShiftMode and
        // checkBundle use it.
        initViews();

        disableShiftMode(bottomNavigationView);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // checkBundle can select a bottom tab, and that tab's listener starts its request before
        // the observers are attached on the next line. LiveData hands its latest value to an
        // observer once the activity is started, so such an answer still arrives.
        checkBundle(getIntent());
        addObservers();
        // Rebuilds selectedPosition from the fragment still in the container, which happens when
        // the activity is recreated after a language change.
        if (currentFragment instanceof HomePatientFragment) {
            selectedPosition = HOME_POSITION;
            onRefresh();
        } else if (currentFragment instanceof ArticlesFragment) {
            selectedPosition = ARTICLE_POSITION;
            onRefresh();
        } else if (currentFragment instanceof ChatListPatientFragment) {
            selectedPosition = CHAT_POSITION;
            onRefresh();
        } else if (currentFragment instanceof ServicesFragment) {
            selectedPosition = SERVICES_POSITION;
            onRefresh();
        } else {
            makeHomeRequest();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkBundle(intent);
    }

    /**
     * Precedence: a non-empty interlocutor id opens the chat screen and ignores the other extras.
     * Otherwise CHAT_POSITION selects the chat tab, and otherwise the redirect flags are checked,
     * with services winning over home. Any bundle overwrites selectedPosition, using 0 when the
     * key is absent; without extras nothing changes.
     */
    private void checkBundle(Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "Check bundle");
        if (bundle != null) {
            selectedPosition = bundle.getInt(SELECTED_POSITION, 0);
            userId = bundle.getString("interlocutor_id");
            Log.d(TAG, "Bundle received userId= " + userId);
            if (!TextUtils.isEmpty(userId)) {
                Navigator.navigateTo(this, ChatActivity.class, userId);
            } else if (selectedPosition == CHAT_POSITION) {
                moveToChat();
            } else {
                boolean redirectToServices = bundle.getBoolean("redirectToServices", false);
                boolean redirectToHome = bundle.getBoolean("redirectToHome", false);
                Log.d(TAG, "Bundle redirectToServices: " + redirectToServices);
                Log.d(TAG, "Bundle redirectToHome: " + redirectToHome);
                if (redirectToServices) {
                    // Selecting an item in code fires the bottom navigation listener, which swaps
                    // the fragment and updates selectedPosition.
                    bottomNavigationView.setSelectedItemId(R.id.action_services);
                } else if (redirectToHome) {
                    bottomNavigationView.setSelectedItemId(R.id.action_home);
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On every resume the locally held patient profile is asked to refresh from the server.
        PatientProfileLocal.getInstance().refreshProfileRemote();
    }

    /**
     * Registers the live data observers for chat, patient details, photo upload,
     * country change and account deletion.
     */
    private void addObservers() {
        chatViewModel.getLatestDoctorsConversations().observe(this, new CustomObserver<ArrayList<ChatLastConvResponse>>() {
            @Override
            public void onDataChanged(ArrayList<ChatLastConvResponse> chatLastConvResponses) {
                // The tagged chat fragment is reused when present; otherwise a new one is filled
                // and then attached by replaceFragment.
                Fragment fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_CHAT);

                if (fragment == null) {
                    fragment = ChatListPatientFragment.newInstance();
                }
                ((ChatListPatientFragment) fragment).populateViewsLastConv(chatLastConvResponses);

                replaceFragment(fragment, TAG_FRAGMENT_CHAT);

                textViewError.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String msg) {
                displayError(TAG_FRAGMENT_CHAT);
            }

            @Override
            public void onLogout() {
                logOut();
            }
        });

        // Answers for doctor searches, paging and chat refreshes arrive here. A non-empty page is
        // appended through populateViewsDoctors, and an empty or null page ends paging with
        // noMoreDoctors.
        chatViewModel.getDoctors().observe(this, new CustomObserver<DoctorsListResponse>() {
            @Override
            public void onDataChanged(DoctorsListResponse doctorsListResponse) {
                Fragment fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_CHAT);
                if (fragment == null) {
                    fragment = ChatListPatientFragment.newInstance();
                }
                if (doctorsListResponse != null && doctorsListResponse.getDoctors() != null &&
                        doctorsListResponse.getDoctors().size() > 0) {

                    // Example: at offset 0 a page of 10 makes the offset 10, so load-more asks for
                    // offset 10; a following page of 3 makes it 13.
                    doctorsChatIndex += doctorsListResponse.getDoctors().size();

                    ((ChatListPatientFragment) fragment).populateViewsDoctors(doctorsListResponse);
                } else {
                    // A new search (offset 0) that finds nobody replaces the old results with the
                    // empty list.
                    if (doctorsChatIndex == 0 && doctorsListResponse != null) {
                        ((ChatListPatientFragment) fragment).populateViewsDoctors(doctorsListResponse);
                    }
                    ((ChatListPatientFragment) fragment).noMoreDoctors();
                }
                replaceFragment(fragment, TAG_FRAGMENT_CHAT);
                textViewError.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onError(String msg) {
                displayError(TAG_FRAGMENT_CHAT);
            }

            @Override
            public void onLogout() {
                logOut();
            }
        });

        homeViewModel.getPatientDetails().observe(this, new CustomObserver<HomePatient>() {
            @Override
            public void onDataChanged(HomePatient homePatient) {
                // The card flag is stored before the fragment work, so it is saved even if the
                // activity is then recreated for a language change.
                SharedUtils.setUserHasPaymentToken(getContext(), homePatient.isNewCard());

                // The first load builds the home fragment with the data. An existing one is
                // refilled only while it is attached (non-null context), because a detached
                // fragment has no views to fill.
                Fragment fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_HOME);
                if (fragment == null) {
                    fragment = HomePatientFragment.newInstance(homePatient);
                } else if (fragment.getContext() != null) {
                    ((HomePatientFragment) fragment).populateViews(homePatient);

                }
                // The server's country code decides the language: "UK" maps to English and any
                // other non-empty code to Romanian. The activity is recreated only when this
                // differs from the stored value, so the reload after recreate finds a match and
                // does not recreate again.
                if (!TextUtils.isEmpty(homePatient.getCountryCode())) {
                    // 0 = English (UK), 1 = Romanian
                    int targetLanguage = homePatient.getCountryCode().equals("UK") ? Constants.ENGLISH : Constants.ROMANIAN;
                    if (targetLanguage != sharedPreferences.getInt("selectedLanguage", Constants.ENGLISH)) {
                        sharedPreferences.edit().putInt("selectedLanguage", targetLanguage).apply();
                        sharedPreferences.edit().putBoolean("changedLanguage", true).apply();
                        setLanguage(getContext());
                        recreate();
                    }
                }
                // currentFragment is null after an error, so a successful reload then puts the
                // home fragment back.
                if (!(currentFragment instanceof HomePatientFragment)) {
                    replaceFragment(fragment, TAG_FRAGMENT_HOME);
                }
                textViewError.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // The photo path is saved in preferences and loaded into the drawer header behind
                // the image prefix, with a placeholder shown until the image arrives.
                SharedUtils.setUserProfilePhoto(getContext(), homePatient.getProfilePhoto());
                Picasso.get()
                        .load(Constants.getImagePrefix() + homePatient.getProfilePhoto())
                        .placeholder(R.drawable.icon_doctor_profil)
                        .into(ibProfilePicture);
            }

            @Override
            public void onError(String msg) {
                displayError(TAG_FRAGMENT_HOME);
            }

            @Override
            public void onLogout() {
                logOut();
            }
        });

        homeViewModel.getUploadPhotoLiveData().observe(this, new CustomObserver<Boolean>() {
            @Override
            public void onDataChanged(Boolean isUploaded) {
                // A successful upload shows the local compressed file rather than fetching the new
                // photo again; the Boolean value is not read.
                Picasso.get()
                        .load(compressedPhoto)
                        .placeholder(R.drawable.icon_doctor_profil)
                        .into(ibProfilePicture);
            }

            @Override
            public void onError(String error) {
                ErrorUtils.showToast(HomePatientActivity.this, error);
            }

            @Override
            public void onLogout() {
                logOut();
            }
        });

        // Answer to the dialog's country request. It stores the selectedLanguage the dialog has
        // already set, flags the change and recreates the activity in the new language. Errors and
        // logout signals from this request are not acted on.
        homeViewModel.getCountryResponse().observe(this, new CustomObserver<ResponseBody>() {
            @Override
            public void onDataChanged(ResponseBody responseBody) {
                sharedPreferences.edit().putInt("selectedLanguage",
                        selectedLanguage).apply();

                sharedPreferences.edit().putBoolean("changedLanguage",
                        true).apply();

                setLanguage(getContext());
                recreate();
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onLogout() {

            }
        });

        homeViewModel.getDeleteAccountLiveData().observe(this, new CustomObserver<ResponseBody>() {
            @Override
            public void onDataChanged(ResponseBody responseBody) {
                // A confirmed account deletion ends with the same logOut call as the drawer's
                // log-out item.
                logOut();
            }

            @Override
            public void onError(String error) {
                ErrorUtils.showToast(HomePatientActivity.this, error);
            }

            @Override
            public void onLogout() {
                logOut();
            }
        });

    }

    /**
     * Make the api request to get patient details.
     */
    public void makeHomeRequest() {
        // The spinner is turned on here and turned off by the patient details observer or by
        // displayError.
        swipeRefreshLayout.setRefreshing(true);
        homeViewModel.loadPatientHomeDetails();
    }

    /**
     * Called from the observers' onError. It shows the error text, removes the fragment registered
     * under the given tag if there is one, and clears currentFragment so any later replaceFragment
     * commits again.
     */
    private void displayError(@NonNull String fragmentTag) {
        textViewError.setVisibility(View.VISIBLE);
        currentFragment = null;

        if (fragmentManager.findFragmentByTag(fragmentTag) != null) {
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag(fragmentTag)).commit();
        }

        swipeRefreshLayout.setRefreshing(false);
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        // Group grp6 is always shown; grp7 and the gift button appear only when the language is
        // Romanian.
        hamburgerMenu.getMenu().setGroupVisible(R.id.grp6, true);

        if (selectedLanguage == Constants.ROMANIAN) {
            hamburgerMenu.getMenu().setGroupVisible(R.id.grp7, true);
            sendGiftBtn.setVisibility(View.VISIBLE);
        } else {
            hamburgerMenu.getMenu().setGroupVisible(R.id.grp7, false);
            sendGiftBtn.setVisibility(View.GONE);
        }



        // Index 6 counts from the menu's first item, hidden groups included, so reordering the
        // menu resource changes which title turns red.
        setTextColorForMenuItem(hamburgerMenu.getMenu().getItem(6), R.color.unavailableRed);

        toggle.syncState();

        // The header at index 0 is cast to RelativeLayout, which requires the header layout's root
        // to be a RelativeLayout.
        header = (RelativeLayout) hamburgerMenu.getHeaderView(0);
        ibTakePicture = header.findViewById(R.id.imageView4);
        ibProfilePicture = header.findViewById(R.id.nav_header_image_view);
        ibTakePicture.setOnClickListener(this);
        sendGiftBtn.setOnClickListener(this);

        // This is the same view as hamburgerMenu; registering the activity routes drawer taps to
        // onNavigationItemSelected.
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Each tab reuses its tagged fragment or creates one. Home also reloads
                        // its data; chat resets the offset and requests the first page; articles
                        // and services make no request. Returning true lets the bar mark the item
                        // as selected.
                        switch (item.getItemId()) {
                            case R.id.action_home:
                                Fragment fragment = fragmentManager.
                                        findFragmentByTag(TAG_FRAGMENT_HOME);
                                if (fragment == null) {
                                    fragment = new HomePatientFragment();
                                }
                                replaceFragment(fragment, TAG_FRAGMENT_HOME);
                                makeHomeRequest();
                                selectedPosition = HOME_POSITION;
                                break;
                            case R.id.action_articles:
                                Fragment articleFragment = fragmentManager.
                                        findFragmentByTag(TAG_FRAGMENT_ARTICLE);
                                if (articleFragment == null) {
                                    articleFragment = new ArticlesFragment();
                                }
                                replaceFragment(articleFragment, TAG_FRAGMENT_ARTICLE);
                                selectedPosition = ARTICLE_POSITION;
                                break;
                            case R.id.action_chat:
                                Fragment chatFragment = fragmentManager.
                                        findFragmentByTag(TAG_FRAGMENT_CHAT);
                                if (chatFragment == null) {
                                    chatFragment = ChatListPatientFragment.newInstance();
                                }
                                ((ChatListPatientFragment) chatFragment).refreshDoctors();
                                replaceFragment(chatFragment, TAG_FRAGMENT_CHAT);
                                selectedPosition = CHAT_POSITION;
                                doctorsChatIndex = 0;
                                chatViewModel.refreshChatRemoteData(searchChatQuery, doctorsChatIndex,
                                        DOCTORS_PER_PAGE);
                                break;
                            case R.id.action_services:
                                Fragment servicesFragment = fragmentManager.
                                        findFragmentByTag(TAG_FRAGMENT_SERVICES);
                                if (servicesFragment == null) {
                                    servicesFragment = new ServicesFragment();
                                }
                                replaceFragment(servicesFragment, TAG_FRAGMENT_SERVICES);
                                selectedPosition = SERVICES_POSITION;
                                break;

                        }
                        return true;
                    }
                });

        // Picker dialog with an empty title and with cancel and gallery labels taken from the
        // string resources.
        takePicture = new PickSetup()
                .setTitle("")
                .setCancelText(getString(R.string.profile_picture_dialog_cancel))
                .setGalleryButtonText(getString(R.string.profile_picture_dialog_gallery));
    }

    public void moveToChat() {
        // Selecting the chat item runs the bottom bar listener exactly as if the user had tapped
        // the tab.
        bottomNavigationView.setSelectedItemId(R.id.action_chat);
    }

    /**
     * Does nothing when given the instance already tracked, so repeated observer deliveries do not
     * pile up identical transactions. Every commit adds a back-stack entry.
     */
    private void replaceFragment(@NonNull Fragment fragment, @NonNull String fragmentTag) {
        if (!fragment.equals(currentFragment)) {
            FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.main_container,
                    fragment, fragmentTag);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            this.currentFragment = fragment;
        }
    }

    public int getSelectedLanguage() {
        return selectedLanguage;
    }

    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView)
                        menuView.getChildAt(i);
                item.setShifting(false);

                // Re-applying each item's checked state redraws it with shifting turned off.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            moveTaskToBack(false);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_edit_profile: {
                Navigator.navigateTo(this, CreateProfileActivity.class,
                        "edit_mode", UPDATE_PROFILE_RESULT);
                break;
            }
            case R.id.nav_terms_and_conditions:
                Navigator.navigateToTermsAndConditions(this);
                break;
            case R.id.nav_about:
                Navigator.navigateToAbout(this);
                break;
            case R.id.nav_confidentiality:
                Navigator.navigateToConfidentiality(this);
                break;
            case R.id.nav_log_out:
                logOut();
                break;
            case R.id.nav_language:
                displayLanguageSelectionDialog();
                break;

            case R.id.nav_subscriptions:
                Navigator.navigateTo(this, SubscriptionsActivity.class);
                break;

            case R.id.nav_delete_account:
                displayDeleteAccountDialog();
                break;

            default:
                break;
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The radio buttons start from selectedLanguage. The group's listener fires only when the
     * checked button changes, so tapping the language already in use sends nothing.
     */
    private void displayLanguageSelectionDialog() {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_change_language);

        RadioGroup languagesRadioGroup = dialog.findViewById(R.id.rbLanguages);
        RadioButton englishRadioButton = dialog.findViewById(R.id.rbEnglish);
        RadioButton romanianRadioButton = dialog.findViewById(R.id.rbRomanian);

        if (selectedLanguage == Constants.ENGLISH) {
            englishRadioButton.setChecked(true);
            romanianRadioButton.setChecked(false);
        } else {
            englishRadioButton.setChecked(false);
            romanianRadioButton.setChecked(true);
        }

        // Any checked id other than English's falls to the Romanian check. Each branch sends its
        // country code ("UK" or "RO") and closes the dialog.
        languagesRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == englishRadioButton.getId()) {
                if (englishRadioButton.isChecked()) {
                    // selectedLanguage is updated before the request. The getCountryResponse observer
                    // then persists this value and recreates the activity.
                    selectedLanguage = Constants.ENGLISH;
                    homeViewModel.makeUserCountryRequest(SharedUtils.getAccountType(this), "UK");
                    dialog.dismiss();
                }
            } else if (romanianRadioButton.isChecked()) {
                selectedLanguage = Constants.ROMANIAN;
                homeViewModel.makeUserCountryRequest(SharedUtils.getAccountType(this), "RO");
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void displayDeleteAccountDialog() {
        // Accepting asks the view model to delete the account, and the answer reaches the
        // getDeleteAccountLiveData observer. Cancel only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(R.string.confirm_delete)
                .setMessage(R.string.delete_message);
        builder.setPositiveButton(R.string.accept, (dialogInterface, i) -> {
            homeViewModel.deleteAccount();
        });

        builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        builder.create().show();
    }

    /**
     * Restarts with the same intent, so checkBundle sees its original extras again.
     */
    private void restartActivity() {
        Intent i = getIntent();
        finish();
        startActivity(i);
    }

    private void setTextColorForMenuItem(MenuItem menuItem, @ColorRes int color) {
        // The title is copied as plain text first, which drops any span it already had before the
        // colour span covers its full length.
        SpannableString spanString = new SpannableString(menuItem.getTitle().toString());
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, color)),
                0, spanString.length(), 0);
        menuItem.setTitle(spanString);
    }

    /**
     * Positions without remote data only stop the spinner. Home stops it in the observer. Chat
     * reloads from offset 0.
     */
    @Override
    public void onRefresh() {
        // The error text is hidden on every refresh, whatever the position.
        textViewError.setVisibility(View.GONE);
        switch (selectedPosition) {
            case HOME_POSITION:
                // When the user pulls, the swipe layout has already turned its spinner on, so only
                // the request is needed here.
                homeViewModel.loadPatientHomeDetails();
                break;

            case ARTICLE_POSITION:
                swipeRefreshLayout.setRefreshing(false);
                break;

            case CHAT_POSITION:
                // Reset before the request so the first page replaces the list; the observer's
                // zero-offset check for an empty search result depends on this.
                doctorsChatIndex = 0;
                ChatListPatientFragment fragment = (ChatListPatientFragment)
                        fragmentManager.findFragmentByTag(TAG_FRAGMENT_CHAT);
                // A failed load took the chat fragment off the screen: it is shown again, as the
                // tab does, before the answer fills it, or it would be filled without its views.
                if (fragment == null) {
                    fragment = ChatListPatientFragment.newInstance();
                }
                fragment.refreshDoctors();
                replaceFragment(fragment, TAG_FRAGMENT_CHAT);
                chatViewModel.refreshChatRemoteData(searchChatQuery, doctorsChatIndex, DOCTORS_PER_PAGE);
                break;

            case VISITORS_POSITION:
                swipeRefreshLayout.setRefreshing(false);
                break;

            case SERVICES_POSITION:
                swipeRefreshLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onDoctorSearchQueryChanged(String query) {
        searchChatQuery = query;
        doctorsChatIndex = 0;
        chatViewModel.loadRemoteDoctors(searchChatQuery, doctorsChatIndex, DOCTORS_PER_PAGE);
    }

    @Override
    public void onLoadMoreDoctors() {
        chatViewModel.loadRemoteDoctors(searchChatQuery, doctorsChatIndex, DOCTORS_PER_PAGE);
    }

    @Override
    public void onClick(View v) {
        // The header camera icon opens the image picker; the gift button, shown only in Romanian,
        // opens SendGiftActivity.
        switch (v.getId()) {
            case R.id.imageView4:
                PickImageDialog.build(takePicture, this).show(this.getSupportFragmentManager());
                break;

            case R.id.send_gift_btn:
                startActivity(new Intent(this, SendGiftActivity.class));
                break;
        }
    }

    @Override
    public void onPickResult(PickResult pickResult) {
        // A successful pick is compressed with the library's default settings and the compressed
        // file's path is uploaded. The file is kept for the upload observer, and an IO failure or
        // picker error is shown as a toast.
        if (pickResult.getError() == null) {
            // upload photo
            try {
                compressedPhoto = new Compressor(this).compressToFile(new File(pickResult.getPath()));
                homeViewModel.uploadPhoto(compressedPhoto.getAbsolutePath());
            } catch (IOException e) {
                ErrorUtils.showToast(this, e.getMessage());
                e.printStackTrace();
            }

        } else {
            ErrorUtils.showToast(this, pickResult.getError().getMessage());
        }
    }
}
