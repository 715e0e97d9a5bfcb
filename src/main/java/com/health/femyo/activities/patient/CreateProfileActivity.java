/*
 * Lets a patient create a profile or, when started with the edit-mode intent action, edit a saved
 * one, then builds a PatientProfile from the form and sends it through CreateProfileViewModel.
 * onCreate binds views and wires the pregnancy and child choice listeners, then decides the mode
 * (loading the saved profile in edit mode), then observes invitation-code checks. Saving runs
 * validation, which blocks the save, starts an invitation-code check whose success later calls
 * updateProfile, or lets updateProfile run at once. The shared selectedProfileType ("PREGNANT",
 * "NOT_PREGNANT" or "HAVE_CHILD") drives visibility, validation and which payload branch is built,
 * and mClickEvent records which date field opened the picker so onDateSet writes to the right
 * place.
 */
package com.health.femyo.activities.patient;

import android.app.DatePickerDialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.requests.Child;
import com.health.femyo.networking.requests.PatientProfile;
import com.health.femyo.networking.responses.CheckInvitationCodeResponse;
import com.health.femyo.utils.Constants;
import com.health.femyo.utils.DateUtils;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.Navigator;
import com.health.femyo.utils.SharedUserUtils;
import com.health.femyo.utils.ViewUtils;
import com.health.femyo.viewmodels.CreateProfileViewModel;
import com.health.femyo.viewmodels.DataWrapper;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CreateProfileActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener,SwipeRefreshLayout.OnRefreshListener{



    /**
     * Log tag; used only by onBackPressed.
     */
    private static final String TAG = CreateProfileActivity.class.getCanonicalName();
    /**
     * Matched against the intent action, not an extra. It is checked when choosing the mode and
     * again after a successful save, to choose between returning RESULT_OK and opening the home
     * screen.
     */
    public static final String BUNDLE_EDIT_MODE = "edit_mode";
    // Dates equal to this value are treated as not set
    private static final long ONE_DAY_IN_MILLISECONDS = 86400000L;
    /**
     * ButterKnife fields are filled by ButterKnife.bind in initViews, so none of them may be
     * touched before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_surname)
    EditText etSurname;
    /**
     * In HAVE_CHILD edit mode this field holds the child's birth date instead: its hint is
     * changed, populateForm fills it from the first child, and getPatientProfile reads it back as
     * the child's birth date.
     */
    @BindView(R.id.tv_menstruation)
    TextView tvMenstruationDate;
    @BindView(R.id.et_location)
    EditText etLocation;
    /**
     * Holds the mother's birth date as dd.MM.yyyy; its id is the one handled by the R.id.et_age
     * case in onClick.
     */
    @BindView(R.id.et_age)
    TextView tvBirthDate;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.btn_change_date_estimate)
    Button btnDateChange;
    @BindView(R.id.iAmPregnantRadioBtn)
    RadioButton iAmPregnantRadioBtn;
    @BindView(R.id.iAmNotPregnantRadioBtn)
    RadioButton iAmNotPregnantRadioBtn;
    @BindView(R.id.haveChildCheckBox)
    CheckBox haveChildCheckBox;
    /**
     * Child birth date used only in create mode, once the have-child box is checked; unchecking
     * the box empties it.
     */
    @BindView(R.id.tv_child_birthdate)
    TextView childBirthDateTextView;
    /**
     * Shown only in edit mode after a NOT_PREGNANT user taps the pregnant button; its date is then
     * sent as the menstruation date.
     */
    @BindView(R.id.lastMensruationDate)
    TextView lastPeriodDateTextView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date_estimate)
    TextView tvEstimateDate;
    /**
     * Due date text. Picking a menstruation date recomputes it, and the change-date button lets
     * the user set it directly, including a future date.
     */
    @BindView(R.id.tv_input_date_estimate)
    TextView tvInputEstimateDate;

    @BindView(R.id.ll_pregnant_date)
    LinearLayout llEstimateDate;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCodeDescription;
    @BindView(R.id.tv_invite_code_err)
    TextView tvInviteCodeErr;
    @BindView(R.id.rl_invite_code_container)
    RelativeLayout rlInviteCodeContainer;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.btn_i_am_pregnant)
    Button iAmPregnantBtn;
    @BindView(R.id.rlEditProfile)
    RelativeLayout rlEditProfile;
    @BindView(R.id.tvPatientSubtitle)
    TextView tvPatientSubtitle;

    /**
     * Remembers which date field the open picker serves. onDateSet reads it and resets it to
     * DEFAULT, so every picker launch must set it first.
     */
    private ClickEvent mClickEvent = ClickEvent.DEFAULT;
    /**
     * Looked up with findViewById rather than ButterKnife; it is disabled while a profile update
     * is in flight.
     */
    private Button btnSave;
    /**
     * Minimum length for both name fields: "A" is rejected, "Al" passes.
     */
    private static final int MIN_CHARACTERS = 2;
    private boolean isEditProfile = false;
    /**
     * Set only by the edit-mode pregnant button. Afterwards validation requires
     * lastPeriodDateTextView, and getPatientProfile takes the menstruation date from it.
     */
    private boolean notPregnantAndClickedPregnant = false;
    /**
     * The default matches the create-mode radio button that starts checked. Comparisons use
     * String.matches, a regex match, but these values contain no regex metacharacters, so it acts
     * as whole-string equality.
     */
    private String selectedProfileType = "PREGNANT";
    /**
     * Cleared in onDateSet once a date is chosen.
     */
    DatePickerDialog dpDialog;
    private CreateProfileViewModel createProfileViewModel;
    /**
     * Sent as the profile's pregnant flag. It is changed by the choice listeners and again by the
     * edit branches of getPatientProfile.
     */
    private boolean isPregnant = true;

    /**
     * Swipe refresh is enabled only in edit mode. The observer registered in getProfileData is the
     * only place that turns the spinner off.
     */
    @Override
    public void onRefresh(){
        createProfileViewModel.refreshProfileData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // The view model is created with new on every onCreate, so its state lasts only as long as
        // this activity instance.
        FemyoRepository femyoRepository = FemyoRepository.getInstance(ApiClient.getApiClient());
        createProfileViewModel = new CreateProfileViewModel(femyoRepository);

        // Order matters: initViews binds the views the next calls use. It also runs
        // setupProfileStartupLogic while isEditProfile is still false, so the create-mode
        // listeners are always installed, and edit mode hides those controls afterwards.
        initViews();
        checkIfCreateOrUpdate();
        initObservers();
    }

    private void initObservers() {
        // Handles invitation-code results. A successful check continues to updateProfile, a failed
        // check shows the inline error label, an error text without a response is shown as a
        // toast, a logout flag goes to login with a cleared back stack, and a null wrapper gives
        // the generic error toast.
        createProfileViewModel.getCheckInvitationCode().observe(this, new Observer<DataWrapper<CheckInvitationCodeResponse>>() {
            @Override
            public void onChanged(@Nullable DataWrapper<CheckInvitationCodeResponse> checkInvitationCodeResponseDataWrapper) {
                if (checkInvitationCodeResponseDataWrapper != null) {
                    CheckInvitationCodeResponse response = checkInvitationCodeResponseDataWrapper.getData();
                    String errorMessage = checkInvitationCodeResponseDataWrapper.getError();
                    boolean logout = checkInvitationCodeResponseDataWrapper.getLogout();
                    if (response != null) {
                        if (response.isSuccess()) {
                            //Valid invite code, update profile
                            updateProfile();
                        } else {
                            tvInviteCodeErr.setVisibility(View.VISIBLE);
                        }
                    } else if (!TextUtils.isEmpty(errorMessage)) {
                        tvInviteCodeErr.setVisibility(View.GONE);
                        ErrorUtils.showToast(CreateProfileActivity.this, errorMessage);
                    } else if (logout) {
                        Navigator.navigateAndClearBackStackTo(CreateProfileActivity.this, LoginActivity.class);
                    }
                } else {
                    ErrorUtils.showToast(CreateProfileActivity.this, getString(R.string.unknown_error));
                }
            }
        });
    }

    /**
     * The mode comes only from the intent action. In edit mode it starts the refresh spinner,
     * relabels the screen, hides the choice controls and loads the saved profile.
     * setupUiForEditProfileMode must run before getProfileData because populateForm depends on the
     * profile type it reads.
     */
    private void checkIfCreateOrUpdate() {
        isEditProfile = BUNDLE_EDIT_MODE.equals(getIntent().getAction());

        if(isEditProfile) {
            swipeRefreshLayout.setEnabled(true);
            tvTitle.setText(R.string.edit_profile_title);
            tvPatientSubtitle.setText(R.string.edit_profile_subtitle);
            rlEditProfile.setVisibility(View.VISIBLE);
            isEditProfile = true;
            swipeRefreshLayout.setRefreshing(true);
            setupToolbarForEditMode();
            setupUiForEditProfileMode();
            getProfileData();
        }
        // The invite-code container is hidden in edit mode or when the stored language is
        // Constants.ENGLISH, which is also the default when none is stored. For example, create
        // mode with another stored language shows it. populateForm may change this again later.
        SharedPreferences sharedPreferences = this.getSharedPreferences("femyoSharedPrefs",Context.MODE_PRIVATE);
        int selectedLanguage = sharedPreferences.getInt("selectedLanguage", Constants.ENGLISH);
        rlInviteCodeContainer.setVisibility(isEditProfile || selectedLanguage == Constants.ENGLISH ? View.GONE : View.VISIBLE);
    }

    /**
     * On data the form is filled, on a logout flag the user is sent to login, and otherwise a
     * non-null error is toasted. The spinner is stopped in every case, including a null wrapper.
     */
    private void getProfileData(){
        createProfileViewModel.getProfileData().observe(this, new Observer<DataWrapper<PatientProfile>>() {
            @Override
            public void onChanged(@Nullable DataWrapper<PatientProfile> patientProfileDataWrapper) {
                if(patientProfileDataWrapper != null){
                    PatientProfile profile = patientProfileDataWrapper.getData();
                    if(profile != null){
                        populateForm(profile);
                    }else if(patientProfileDataWrapper.getLogout()){
                        Navigator.navigateAndClearBackStackTo(CreateProfileActivity.this, LoginActivity.class);
                    }else if(patientProfileDataWrapper.getError()!=null){
                        ErrorUtils.showToast(CreateProfileActivity.this, patientProfileDataWrapper.getError());
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * The toolbar up arrow finishes straight away without the validation that onBackPressed
     * applies.
     */
    private void setupToolbarForEditMode() {
        getSupportActionBar().setTitle(getString(R.string.title_edit_profile));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    /**
     * Fills the form from the saved profile. The name fields are filled and then disabled and
     * greyed, so names cannot be edited here. etName takes the last name and etSurname the first
     * name, the same pairing getPatientProfile uses when sending.
     */
    private void populateForm(@NonNull PatientProfile profile) {
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        etName.setText(profile.getLastName());
        ViewUtils.disableView(etName);
        etName.setTextColor(getResources().getColor(R.color.searchGrayBackground));

        etSurname.setText(profile.getFirstName());
        ViewUtils.disableView(etSurname);
        etSurname.setTextColor(getResources().getColor(R.color.searchGrayBackground));

        // When the server still reports PREGNANT but the locally stored type is HAVE_CHILD, the
        // toolbar's home-as-up indicator is hidden.
        if (profile.getType().equalsIgnoreCase("PREGNANT") && selectedProfileType.equalsIgnoreCase("HAVE_CHILD")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        // Only the first child in the list is shown. A zero birth date, weight or height means
        // "not set" and leaves the field empty; the child's birth date goes into
        // tvMenstruationDate.
        if (selectedProfileType.matches("HAVE_CHILD")) {
            ArrayList<Child> childrenList = profile.getChildrenModelsList();

            if (childrenList != null && !childrenList.isEmpty()) {
                Child child = childrenList.get(0);
                if (child.getBirthDate() != 0) {
                    tvMenstruationDate.setText(DateUtils.convertMillisToDate(child.getBirthDate()));
                }
                if (child.getWeight() != 0) {
                    // "#.#" keeps at most one decimal and drops a trailing zero: 62.0 shows as
                    // "62" and 62.3 as "62.3".
                    etWeight.setText(decimalFormat.format(child.getWeight()));
                }
                if (child.getHeight() != 0) {
                    etHeight.setText(String.valueOf(child.getHeight()));
                }
            }

            if (profile.getCity() != null) {
                etLocation.setText(profile.getCity());
            }
            if (profile.getBirthdate() != ONE_DAY_IN_MILLISECONDS) {
                tvBirthDate.setText(DateUtils.convertMillisToDate(profile.getBirthdate()));
            }
        } else {
            if (profile.getWeight() != 0) {
                etWeight.setText(decimalFormat.format(profile.getWeight()));
            }
            if (profile.getHeight() != 0) {
                etHeight.setText(String.valueOf(profile.getHeight()));
            }
            if (profile.getCity() != null) {
                etLocation.setText(profile.getCity());
            }
            if (profile.getBirthdate() != ONE_DAY_IN_MILLISECONDS) {
                tvBirthDate.setText(DateUtils.convertMillisToDate(profile.getBirthdate()));
            }
            //User is pregnant
            if (selectedProfileType.matches("PREGNANT")) {
                // The menstruation date is always shown for a pregnant profile. The due date uses
                // the stored value unless it equals the sentinel, in which case it is estimated
                // from the menstruation text just set.
                tvMenstruationDate.setText(DateUtils.convertMillisToDate(profile.getMenstruation()));
                if (profile.getDueDate() != ONE_DAY_IN_MILLISECONDS) {
                    tvInputEstimateDate.setText(DateUtils.convertMillisToDate(profile.getDueDate()));
                } else {
                    tvInputEstimateDate.setText(DateUtils.getEstimatedBirthDate(tvMenstruationDate, "dd.MM.yyyy"));
                }
            }
        }
        SharedPreferences sharedPreferences = this.getSharedPreferences("femyoSharedPrefs",Context.MODE_PRIVATE);
        int selectedLanguage = sharedPreferences.getInt("selectedLanguage", Constants.ENGLISH);
        // This replaces the visibility set in checkIfCreateOrUpdate: the container stays hidden
        // once the profile has a referral, or when the language is English.
        rlInviteCodeContainer.setVisibility(profile.hasReferral() || selectedLanguage == Constants.ENGLISH ? View.GONE : View.VISIBLE);
    }

    /**
     * Binds the views, attaches this activity as the click listener for the date fields and the
     * save button, and leaves swipe refresh disabled until edit mode turns it on.
     */
    private void initViews() {
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        tvMenstruationDate.setOnClickListener(this);
        btnDateChange.setOnClickListener(this);
        tvBirthDate.setOnClickListener(this);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setAllCaps(false);
        btnSave.setOnClickListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(this);

        setupProfileStartupLogic();
    }

    /**
     * Hides the create-mode choices and reads the stored profile type. For HAVE_CHILD it reuses
     * the menstruation field as the child's birth date and relabels the weight and height hints
     * for the child. For NOT_PREGNANT it hides the pregnancy dates and offers the pregnant button.
     * For PREGNANT, or any other value, the layout is left as it is.
     */
    private void setupUiForEditProfileMode() {
        iAmPregnantRadioBtn.setVisibility(View.GONE);
        iAmNotPregnantRadioBtn.setVisibility(View.GONE);
        haveChildCheckBox.setVisibility(View.GONE);
        childBirthDateTextView.setVisibility(View.GONE);

        selectedProfileType = SharedUserUtils.getUserProfileType(CreateProfileActivity.this);
        Log.d("sadas",selectedProfileType);

        if (selectedProfileType.matches("HAVE_CHILD")){
            tvMenstruationDate.setVisibility(View.VISIBLE);
            tvMenstruationDate.setHint(getResources().getString(R.string.hint_child_birth_date));
            iAmPregnantBtn.setVisibility(View.GONE);
            tvEstimateDate.setVisibility(View.INVISIBLE);
            tvInputEstimateDate.setVisibility(View.GONE);
            llEstimateDate.setVisibility(View.GONE);
            lastPeriodDateTextView.setVisibility(View.GONE);
            etWeight.setHint(getResources().getString(R.string.hint_child_weight));
            etHeight.setHint(getResources().getString(R.string.hint_child_height));
        } else if(selectedProfileType.matches("NOT_PREGNANT")){
            tvMenstruationDate.setVisibility(View.GONE);
            iAmPregnantBtn.setVisibility(View.VISIBLE);
            tvEstimateDate.setVisibility(View.INVISIBLE);
            tvInputEstimateDate.setVisibility(View.GONE);
            llEstimateDate.setVisibility(View.GONE);
            lastPeriodDateTextView.setVisibility(View.GONE);
            lastPeriodDateTextView.setOnClickListener(this);
            // Reveals the last-period field and switches the type to PREGNANT. Because
            // selectedProfileType is now PREGNANT, getPatientProfile takes its PREGNANT branch,
            // where the flag makes it read lastPeriodDateTextView.
            iAmPregnantBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    lastPeriodDateTextView.setVisibility(View.VISIBLE);

                    selectedProfileType = "PREGNANT";
                    notPregnantAndClickedPregnant = true;
                    isPregnant = true;
                }
            });
        }
    }


    /**
     * Create-mode choice logic. The two radio buttons are kept exclusive by each listener setting
     * the other, "pregnant" starts checked, and the have-child box appears only under "not
     * pregnant".
     */
    private void setupProfileStartupLogic() {
        if (!isEditProfile) {
            setTitle(R.string.title_activity_account);

            iAmPregnantRadioBtn.setChecked(true);
            iAmNotPregnantRadioBtn.setChecked(false);

            haveChildCheckBox.setVisibility(View.GONE);
            childBirthDateTextView.setVisibility(View.GONE);

            // Setting the other button from inside a listener fires that button's listener.
            // Tapping "not pregnant" unchecks "pregnant", whose listener hides the child box;
            // control then returns to the outer listener, which sets NOT_PREGNANT and shows the
            // box again, unchecked. Setting a radio button to the state it already has fires no
            // callback, so the chain stops.
            iAmPregnantRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    iAmNotPregnantRadioBtn.setChecked(!isChecked);
                    haveChildCheckBox.setVisibility(View.GONE);
                    childBirthDateTextView.setVisibility(View.GONE);
                    if (isChecked) {
                        isPregnant = true;
                        selectedProfileType = "PREGNANT";
                    }
                }
            });
            iAmNotPregnantRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    iAmPregnantRadioBtn.setChecked(!isChecked);
                    if (isChecked) {
                        isPregnant = false;
                        selectedProfileType = "NOT_PREGNANT";
                        haveChildCheckBox.setVisibility(View.VISIBLE);
                        // If the box was checked, this fires its listener, which resets the type
                        // to NOT_PREGNANT and clears the child birth date.
                        haveChildCheckBox.setChecked(false);
                    }
                }
            });
            haveChildCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // HAVE_CHILD makes the child birth date mandatory in create-mode
                        // validation.
                        selectedProfileType = "HAVE_CHILD";
                        childBirthDateTextView.setVisibility(View.VISIBLE);
                    } else {
                        selectedProfileType = "NOT_PREGNANT";
                        childBirthDateTextView.setVisibility(View.GONE);
                        childBirthDateTextView.setText("");
                    }
                }
            });
            childBirthDateTextView.setOnClickListener(this);
        } else {
            iAmPregnantRadioBtn.setVisibility(View.GONE);
            iAmNotPregnantRadioBtn.setVisibility(View.GONE);
            haveChildCheckBox.setVisibility(View.GONE);
            childBirthDateTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Each date field sets mClickEvent before opening the picker, and calculateDate seeds the
     * picker with the field's current date. Only the due-date button allows future dates.
     * Menstruation, child birth date and last period also limit how far back a date may be.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_menstruation:
                mClickEvent = ClickEvent.MENSTRUATION;
                calculateDate(tvMenstruationDate,false,true);
                break;
            case R.id.btn_change_date_estimate:
                mClickEvent = ClickEvent.BIRTH;
                calculateDate(tvInputEstimateDate,true,false);
                break;
            // If validation starts an invitation-code check it returns false, and updateProfile
            // then runs from the invitation observer only if the code is valid.
            case R.id.btn_save:
                tvInviteCodeErr.setVisibility(View.GONE);
                if (areMandatoryFieldsFilled()) {
                    updateProfile();
                }
                break;
            case R.id.et_age:
                mClickEvent = ClickEvent.MOTHER_BIRTH_DATE;
                // An empty birth date opens the picker at today; otherwise the stored text is
                // parsed. Future dates are blocked, and there is no lower limit.
                if (TextUtils.isEmpty(tvBirthDate.getText().toString())) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    displayDatePicker(year, month, day,false,false);
                } else {
                  calculateDate(tvBirthDate,false,false);
                }
                break;
            case R.id.tv_child_birthdate:
                mClickEvent = ClickEvent.CHILD_BIRTH_DATE;
                calculateDate(childBirthDateTextView,false,true);
                break;
            case R.id.lastMensruationDate:
                mClickEvent = ClickEvent.I_GOT_PREGNANT;
                calculateDate(lastPeriodDateTextView,false,true);
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, marking only that field. As a side
     * effect, a non-empty invite code starts a server check and returns false even when everything
     * else is valid, so the save continues only through the invitation observer. The same applies
     * when onBackPressed calls this method.
     */
    private boolean areMandatoryFieldsFilled() {
        if (etSurname.getText().toString().isEmpty()) {
            etSurname.setError(getString(R.string.error_mandatory_field));
            return false;
        } else if (etSurname.getText().toString().length() < MIN_CHARACTERS) {
            etSurname.setError(getString(R.string.error_min_number_characters, MIN_CHARACTERS));
            return false;
        }
        if (etName.getText().toString().isEmpty()) {
            etName.setError(getString(R.string.error_mandatory_field));
            return false;
        } else if (etName.getText().toString().length() < MIN_CHARACTERS) {
            etName.setError(getString(R.string.error_min_number_characters, MIN_CHARACTERS));
            return false;
        }
        if (!isEditProfile) {
            // In create mode only HAVE_CHILD requires a child birth date.
            if (selectedProfileType.matches("HAVE_CHILD") && TextUtils.isEmpty(childBirthDateTextView.getText())) {
                childBirthDateTextView.setError(getString(R.string.error_mandatory_field));
                return false;
            }
        }else{
            // In edit mode, the last-period date is required only after a NOT_PREGNANT user has
            // switched to pregnant.
            if(notPregnantAndClickedPregnant && TextUtils.isEmpty(lastPeriodDateTextView.getText()) && (selectedProfileType.matches("PREGNANT"))){
                lastPeriodDateTextView.setError(getString(R.string.error_mandatory_field));
                return false;
            }
        }
        // The date is required only while the field is visible and the type is PREGNANT or
        // HAVE_CHILD; for HAVE_CHILD in edit mode that date is the child's birth date.
        if (TextUtils.isEmpty(tvMenstruationDate.getText()) && tvMenstruationDate.getVisibility() == View.VISIBLE && (selectedProfileType.matches("PREGNANT") || selectedProfileType.matches("HAVE_CHILD"))) {
            tvMenstruationDate.setError(getString(R.string.error_mandatory_field));
            return false;
        }
        if(!TextUtils.isEmpty(etInviteCode.getText())){
            createProfileViewModel.makeRequestCheckInvitationCode(etInviteCode.getText().toString());
            return false;
        }
        return true;
    }

    /**
     * The chosen type is stored locally before the request is sent. The save button is disabled as
     * soon as the observer is registered, and the observer enables it again whatever the outcome.
     */
    private void updateProfile() {
        SharedUserUtils.setUserProfileType(CreateProfileActivity.this, selectedProfileType);
        Log.d("selectedProfileType",selectedProfileType);
        PatientProfile patientProfile = getPatientProfile(selectedProfileType);
        createProfileViewModel.updateProfile(patientProfile).observe(this, new Observer<DataWrapper<Boolean>>() {
            @Override
            public void onChanged(@Nullable DataWrapper<Boolean> booleanDataWrapper) {
                if (booleanDataWrapper != null) {
                    Boolean success = booleanDataWrapper.getData();
                    String errorMessage = booleanDataWrapper.getError();
                    boolean logout = booleanDataWrapper.getLogout();
                    if (Boolean.TRUE.equals(success)) {
                        // Edit mode returns RESULT_OK to its caller; create mode replaces the back
                        // stack with the patient home screen.
                        if(BUNDLE_EDIT_MODE.equals(getIntent().getAction())){
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            Navigator.navigateAndClearBackStackTo(CreateProfileActivity.this, HomePatientActivity.class);
                        }
                    } else if (!TextUtils.isEmpty(errorMessage)) {
                        ErrorUtils.showToast(CreateProfileActivity.this, errorMessage);
                    } else if (logout) {
                        Navigator.navigateAndClearBackStackTo(CreateProfileActivity.this, LoginActivity.class);
                    }
                } else {
                    ErrorUtils.showToast(CreateProfileActivity.this, getString(R.string.unknown_error));
                }
                enableButton(true);
            }
        });
        enableButton(false);
    }

    private void enableButton(boolean isEnabled){
        btnSave.setEnabled(isEnabled);
        btnSave.setClickable(isEnabled);
    }

    /**
     * Formats the picked date as dd.MM.yyyy. The picker's month is zero-based, so month index 0
     * becomes "01", and day 5 becomes "05".
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        dpDialog = null;
        String formattedMonth = String.format("%02d", month + 1);
        String formatedDay = String.format("%02d", dayOfMonth);
        String selectedDate = formatedDay + "." + formattedMonth + "." + year;
        switch (mClickEvent) {
            case MENSTRUATION:
                //Setting menstruation text & estimate date text.
                tvMenstruationDate.setText(selectedDate);
                // Picking a menstruation date always recomputes the due date, overwriting any due
                // date chosen by hand.
                tvInputEstimateDate.setText(DateUtils.getEstimatedBirthDate(tvMenstruationDate, "dd.MM.yyyy"));
                break;
            case BIRTH:
                tvInputEstimateDate.setText(selectedDate);
                break;
            case I_GOT_PREGNANT:
                lastPeriodDateTextView.setText(selectedDate);
                break;
            case MOTHER_BIRTH_DATE:
                tvBirthDate.setText(selectedDate);
                break;
            case CHILD_BIRTH_DATE:
                childBirthDateTextView.setText(selectedDate);
                break;
        }
        mClickEvent = ClickEvent.DEFAULT;
    }

    /**
     * Opens the single shared picker with a transparent window background. When future dates are
     * not allowed, the maximum is today at 23:59:59.999, built from each field's calendar maximum.
     * When past dates are limited, the minimum is today at 00:00:00.000 moved back a number of
     * weeks.
     */
    private void displayDatePicker(int year, int month, int day, boolean enableFutureDates,boolean limitPastDates) {
        dpDialog = new DatePickerDialog(CreateProfileActivity.this, android.R.style.Theme_Holo_Light_Dialog,
                this, year, month, day) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        };
        //If future date are disabled
        if (!enableFutureDates) {
            Calendar maxDateCalendar = Calendar.getInstance();
            int maxHour = maxDateCalendar.getMaximum(Calendar.HOUR_OF_DAY);
            int maxMinutes = maxDateCalendar.getMaximum(Calendar.MINUTE);
            int maxSeconds = maxDateCalendar.getMaximum(Calendar.SECOND);
            int maxMiliseconds = maxDateCalendar.getMaximum(Calendar.MILLISECOND);
            maxDateCalendar.set(Calendar.HOUR_OF_DAY, maxHour);
            maxDateCalendar.set(Calendar.MINUTE, maxMinutes);
            maxDateCalendar.set(Calendar.SECOND, maxSeconds);
            maxDateCalendar.set(Calendar.MILLISECOND, maxMiliseconds);
            dpDialog.getDatePicker().setMaxDate(maxDateCalendar.getTimeInMillis());
        }
        if(limitPastDates){
            // 40 weeks back (280 days) covers a pregnancy. A child birth date, or any limited pick
            // while the type is HAVE_CHILD, allows 260 weeks (1820 days) instead.
            int weeksBack = 40;
            if(mClickEvent == ClickEvent.CHILD_BIRTH_DATE || selectedProfileType.matches("HAVE_CHILD")){
                weeksBack = 260;
            }
            Calendar minDateCanlendar = Calendar.getInstance();
            int minHour = minDateCanlendar.getMinimum(Calendar.HOUR_OF_DAY);
            int minMinutes = minDateCanlendar.getMinimum(Calendar.MINUTE);
            int minSeconds = minDateCanlendar.getMinimum(Calendar.SECOND);
            int minMiliseconds = minDateCanlendar.getMinimum(Calendar.MILLISECOND);

            minDateCanlendar.set(Calendar.HOUR_OF_DAY, minHour);
            minDateCanlendar.set(Calendar.MINUTE, minMinutes);
            minDateCanlendar.set(Calendar.SECOND, minSeconds);
            minDateCanlendar.set(Calendar.MILLISECOND, minMiliseconds);

            minDateCanlendar.add(Calendar.WEEK_OF_YEAR,-weeksBack);

            dpDialog.getDatePicker().setMinDate(minDateCanlendar.getTimeInMillis());
        }
        dpDialog.show();
    }

    /**
     * Parses the field's dd.MM.yyyy text to seed the picker. Empty text, or text that fails to
     * parse, leaves the calendar at today.
     */
    private void calculateDate(@NonNull TextView view, boolean allowFutureDates, boolean limitPastDates) {
        String prevDate = view.getText().toString();
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(prevDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            try {
                Date date = sdf.parse(prevDate);
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        displayDatePicker(year, month, day,allowFutureDates,limitPastDates);
    }

    /**
     * Builds the request from the form. Create mode uses one path that only checks for HAVE_CHILD.
     * Edit mode switches on the type and may rewrite the local profType and isPregnant, which are
     * applied at the end. Empty optional fields are left unset. Weight accepts a comma decimal, so
     * "62,5" becomes 62.5f; height goes through Integer.valueOf, so "170.5" throws
     * NumberFormatException.
     */
    private PatientProfile getPatientProfile(String profType) {
        PatientProfile patientProfile = new PatientProfile();



        patientProfile.setFirstName(etSurname.getText().toString());
        patientProfile.setLastName(etName.getText().toString());
        if (!isEditProfile) {
            // Create mode always sends the menstruation date and the due date converted from their
            // text, whatever type is chosen.
            patientProfile.setMenstruation(DateUtils.convertDateToMillis(tvMenstruationDate.getText().toString()));
            if (!TextUtils.isEmpty(etLocation.getText().toString())) {
                patientProfile.setCity(etLocation.getText().toString());
            }
            if (!TextUtils.isEmpty(tvBirthDate.getText().toString())) {
                patientProfile.setBirthdate(DateUtils.convertDateToMillis(tvBirthDate.getText().toString()));
            }
            if (!TextUtils.isEmpty(etHeight.getText().toString())) {
                patientProfile.setHeight(Integer.valueOf(etHeight.getText().toString()));
            }
            if (!TextUtils.isEmpty(etWeight.getText().toString())) {
                patientProfile.setWeight(Float.valueOf(etWeight.getText().toString().replace(",", ".")));
            }
            // In create mode a HAVE_CHILD profile gets a one-child list only when a child birth
            // date was picked; the child's weight and height are not attached here.
            if (profType.matches("HAVE_CHILD")) {
                patientProfile.setHasChildren(true);
                if (!TextUtils.isEmpty(childBirthDateTextView.getText())) {
                    ArrayList<Child> childList    = new ArrayList<>();
                    long            childBirthday = DateUtils.convertDateToMillis(childBirthDateTextView.getText().toString());
                    Child           child         = new Child(childBirthday);
                    childList.add(child);
                    patientProfile.setChildrenModelsList(childList);
                }
            } else {
                patientProfile.setHasChildren(false);
            }
            String birth = tvInputEstimateDate.getText().toString();
            long date = DateUtils.convertDateToMillis(birth);
            patientProfile.setDueDate(date);
        } else {
            // A switch on a String compares with equals; a type matching no case gets only the
            // name fields and the common values set after the switch.
            switch (profType) {
                case "PREGNANT":
                    profType = "PREGNANT";
                    isPregnant = true;
                    // The menstruation date comes from the last-period field after the edit-mode
                    // switch to pregnant, and otherwise from the usual menstruation field.
                    if(notPregnantAndClickedPregnant)
                        patientProfile.setMenstruation(DateUtils.convertDateToMillis(lastPeriodDateTextView.getText().toString()));
                    else
                        patientProfile.setMenstruation(DateUtils.convertDateToMillis(tvMenstruationDate.getText().toString()));
                    if (!TextUtils.isEmpty(etLocation.getText().toString())) {
                        patientProfile.setCity(etLocation.getText().toString());
                    }
                    if (!TextUtils.isEmpty(tvBirthDate.getText().toString())) {
                        patientProfile.setBirthdate(DateUtils.convertDateToMillis(tvBirthDate.getText().toString()));
                    }
                    if (!TextUtils.isEmpty(etHeight.getText().toString())) {
                        patientProfile.setHeight(Integer.valueOf(etHeight.getText().toString()));
                    }
                    if (!TextUtils.isEmpty(etWeight.getText().toString())) {
                        patientProfile.setWeight(Float.valueOf(etWeight.getText().toString().replace(",", ".")));
                    }
                    if ("PREGNANT".matches("HAVE_CHILD")) {
                        patientProfile.setHasChildren(true);
                        if (!TextUtils.isEmpty(childBirthDateTextView.getText())) {
                            ArrayList<Child> childList    = new ArrayList<>();
                            long            childBirthday = DateUtils.convertDateToMillis(childBirthDateTextView.getText().toString());
                            Child           child         = new Child(childBirthday);
                            childList.add(child);
                            patientProfile.setChildrenModelsList(childList);
                        }
                    } else {
                        patientProfile.setHasChildren(false);
                    }
                    String birth = tvInputEstimateDate.getText().toString();
                    long date = DateUtils.convertDateToMillis(birth);
                    patientProfile.setDueDate(date);
                    break;
                case "NOT_PREGNANT":
                    // The type sent follows the pregnant-button flag, and it overrides the
                    // NOT_PREGNANT value that came in.
                    if (notPregnantAndClickedPregnant) {
                        isPregnant = true;
                        profType = "PREGNANT";
                    } else {
                        isPregnant = false;
                        profType = "NOT_PREGNANT";
                    }
                    if (!TextUtils.isEmpty(etLocation.getText().toString())) {
                        patientProfile.setCity(etLocation.getText().toString());
                    }
                    if (!TextUtils.isEmpty(tvBirthDate.getText().toString())) {
                        patientProfile.setBirthdate(DateUtils.convertDateToMillis(tvBirthDate.getText().toString()));
                    }
                    if (!TextUtils.isEmpty(etHeight.getText().toString())) {
                        patientProfile.setHeight(Integer.valueOf(etHeight.getText().toString()));
                    }
                    if (!TextUtils.isEmpty(etWeight.getText().toString())) {
                        patientProfile.setWeight(Float.valueOf(etWeight.getText().toString().replace(",", ".")));
                    }
                    patientProfile.setHasChildren(false);
                    break;
                case "HAVE_CHILD":
                    profType = "HAVE_CHILD";

                    // Empty height, weight or birth date become 0. populateForm treats 0 as "not
                    // set" when the profile is loaded again, so these round-trip as empty fields.
                    int height = TextUtils.isEmpty(etHeight.getText().toString()) ? 0 : Integer.parseInt(etHeight.getText().toString());
                    float weight = TextUtils.isEmpty(etWeight.getText().toString()) ? 0 : Float.valueOf(etWeight.getText().toString().replace(",", "."));
                    long childBirthDate = TextUtils.isEmpty(tvMenstruationDate.getText().toString()) ? 0 : DateUtils.convertDateToMillis(tvMenstruationDate.getText().toString());

                    if (!TextUtils.isEmpty(etLocation.getText().toString())) {
                        patientProfile.setCity(etLocation.getText().toString());
                    }
                    if (!TextUtils.isEmpty(etLocation.getText().toString())) {
                        patientProfile.setCity(etLocation.getText().toString());
                    }
                    if (!TextUtils.isEmpty(tvBirthDate.getText().toString())) {
                        patientProfile.setBirthdate(DateUtils.convertDateToMillis(tvBirthDate.getText().toString()));
                    }
                    // Replaces the whole child list with a single child built from the form; any
                    // other children are not sent.
                    ArrayList<Child> childList = new ArrayList<>();
                    Child child = new Child(childBirthDate, height, weight, 0);
                    patientProfile.setPregnant(false);
                    patientProfile.setHasChildren(true);
                    childList.add(child);
                    patientProfile.setChildrenModelsList(childList);
                    isPregnant = false;
                    break;
            }
        }

        // Shared tail for every path: the pregnant flag and type come from the values possibly
        // rewritten above, followed by fixed device-id and payment-option strings.
        patientProfile.setPregnant(isPregnant);
        patientProfile.setType(profType);
        patientProfile.setDeviceId("123456789");
        patientProfile.setPaymentOption("CARD");

        return patientProfile;

    }

    /**
     * Back is allowed only when validation passes. With an invite code entered, validation starts
     * a check and returns false, so the screen stays open.
     */
    @Override
    public void onBackPressed() {
        Log.v(TAG, "On back pressed");
        if (areMandatoryFieldsFilled()) {
            super.onBackPressed();
        }
    }
}
