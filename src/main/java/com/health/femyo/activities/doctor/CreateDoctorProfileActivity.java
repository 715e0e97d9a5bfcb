/*
 * Runs the doctor profile form, used both to create a profile and to edit an existing one.
 * onCreate binds the views, builds the view model and prepares listeners, lookup map, lists and
 * spinner. It then reads the intent action: in edit mode it loads the saved profile and locks the
 * identity fields, otherwise it loads the specialty list. The save button checks the fields in a
 * fixed order, stops at the first failure, then builds a DoctorProfile and sends it. A picked
 * photo is compressed and uploaded at once, apart from the profile save.
 */
package com.health.femyo.activities.doctor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.adapters.StudiesAdapter;
import com.health.femyo.adapters.WorkplaceAdapter;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.DoctorProfile;
import com.health.femyo.networking.responses.Education;
import com.health.femyo.networking.responses.Workplace;
import com.health.femyo.utils.Constants;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.MapUtils;
import com.health.femyo.utils.Navigator;
import com.health.femyo.utils.ViewUtils;
import com.health.femyo.viewmodels.CreateDoctorProfileViewModel;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import vn.n2m.dynamic_seekbar.DynamicSeekBarView;

/**
 * The activity is its own listener for clicks, the home-consultation switch, swipe-to-refresh and
 * image pick results, so each callback below is reached through these interfaces rather than
 * through separate listener objects.
 */
public class CreateDoctorProfileActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SwipeRefreshLayout.OnRefreshListener, IPickResult {
    /**
     * Compared against the intent action, not a bundle extra. Any intent whose action equals this
     * string opens the screen in edit mode.
     */
    public static final String BUNDLE_EDIT_MODE = "edit_mode";
    /**
     * Start value in km for both the seek bar label and the distance field, so an untouched seek
     * bar still passes the non-zero distance check on save.
     */
    private static final int DEFAULT_DISTANCE = 5;
    @BindView(R.id.btn_save_doctor_account)
    Button btnSaveProfile;
    @BindView(R.id.switch_enable_home_consultation)
    Switch switchEnableHomeConsultation;
    @BindView(R.id.et_short_description)
    EditText etShortDescription;
    @BindView(R.id.tv_price_title)
    TextView tvPriceTitle;
    @BindView(R.id.tv_price_subtitle)
    TextView tvPriceSubtitle;
    @BindView(R.id.tv_distance_title)
    TextView tvDistanceTitle;
    @BindView(R.id.tv_distance_subtitle)
    TextView tvDistanceSubtitle;
    @BindView(R.id.et_home_price)
    EditText etHomePrice;
    @BindView(R.id.et_home_consultation_description)
    EditText etHomeConsultationDescription;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_doctor_location)
    EditText etLocation;
    @BindView(R.id.et_doctor_name)
    EditText etName;
    @BindView(R.id.et_online_consultation_price)
    EditText etOnlinePrice;
    @BindView(R.id.et_doctor_surname)
    EditText etSurName;
    @BindView(R.id.et_doctor_speciality)
    Spinner spinnerSpeciality;
    @BindView(R.id.spinner_contract_type)
    Spinner spinnerContractType;
    @BindView(R.id.rvWorkPlaces)
    RecyclerView rvWorkPlaces;
    @BindView(R.id.seek_bar_distance)
    vn.n2m.dynamic_seekbar.DynamicSeekBarView seekBarDistance;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.et_pay_name)
    EditText etPayName;
    @BindView(R.id.et_cui)
    EditText etCUI;
    @BindView(R.id.et_rc)
    EditText etRC;
    @BindView(R.id.rvStudies)
    RecyclerView rvStudies;
    @BindView(R.id.sDoctorType)
    Spinner sDoctorType;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.image_view_patient_profile)
    CircleImageView ivDoctorProfile;
    @BindView(R.id.imageView6)
    ImageView ivTakePhoto;
    /**
     * Created in onCreate. Every network request on this screen goes through it, and each call
     * returns LiveData that the callbacks below observe.
     */
    CreateDoctorProfileViewModel createProfileViewModel;
    /**
     * Written by the seek bar listener in initViews. onClick rejects 0 when home consultation is
     * on, and getProfile sends it as the home visit range.
     */
    private int distance = DEFAULT_DISTANCE;
    private StudiesAdapter studiesAdapter = new StudiesAdapter();
    /**
     * Maps the label shown in the doctor-type spinner to the code the server uses. getProfile
     * reads it forward, and populateForm searches it by value to turn a saved code back into a
     * label.
     */
    private Map<String, String> doctorTypeMap = new HashMap<>();
    private WorkplaceAdapter workplaceAdapter = new WorkplaceAdapter();
    private PickSetup takePicture;
    /**
     * Kept in a field so the upload callback can load the same compressed file into the avatar
     * once the server accepts it.
     */
    private File compressedPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_doctor_profile);
        // Must run before any bound view is touched, because every call after it uses the injected
        // fields.
        ButterKnife.bind(this);

        createProfileViewModel = new CreateDoctorProfileViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));

        // Order matters: populateMap must run before checkIfCreateOrUpdate, because populateForm
        // looks up doctor-type labels in the map. setupSpinner fills a default doctor-type list
        // that edit mode may later replace.
        initViews();
        populateMap();
        setupRecyclerViews();
        setupSpinner();
        checkIfCreateOrUpdate();
    }

    /**
     * Fills the doctor-type spinner from a string-array resource. In create mode the user picks
     * from this list; in edit mode populateForm replaces it only when the saved profile has a
     * type.
     */
    private void setupSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.doctor_types,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sDoctorType.setAdapter(adapter);
    }

    /**
     * Swipe-to-refresh is switched on in both modes, and onRefresh repeats the matching load.
     */
    private void checkIfCreateOrUpdate() {
        String action = getIntent().getAction();
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        if (BUNDLE_EDIT_MODE.equals(action)) {
            progressBar.setVisibility(View.VISIBLE);
            setupToolbarWithTitleAndBackButton(toolbar, R.string.title_edit_profile);
            getProfileData();
        } else {
            // The observer is registered before the request is made, so the first result already
            // reaches the spinner. onRefresh then only reissues the request and reuses this
            // observer.
            getSpecialtiesData();
            progressBar.setVisibility(View.VISIBLE);
            createProfileViewModel.makeDoctorSpecialtiesRequest();

        }
    }

    /**
     * Turns the specialty list into spinner entries with a prompt entry inserted at index 0, so
     * the spinner starts on the prompt and onClick refuses to save until a real specialty is
     * chosen. The prompt is added into the delivered list itself.
     */
    private void getSpecialtiesData() {
        createProfileViewModel.getDoctorSpecialtiesLiveData().observe(this, new CustomObserver<ArrayList<String>>() {
            @Override
            public void onDataChanged(ArrayList<String> data) {
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                data.add(0, "Selecteaza o specializare...");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(CreateDoctorProfileActivity.this, android.R.layout.simple_spinner_item, data);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerSpeciality.setAdapter(adapter);
            }

            @Override
            public void onError(String message) {
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                ErrorUtils.showToast(CreateDoctorProfileActivity.this, message);
                // On failure the spinner holds only the prompt, so saving stays blocked until a
                // refresh brings the list.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(CreateDoctorProfileActivity.this, android.R.layout.simple_spinner_item, Arrays.asList("Selecteaza o specializare..."));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerSpeciality.setAdapter(adapter);
            }

            @Override
            public void onLogout() {
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // A logged-out session clears the back stack and opens the login screen; the same
                // handling repeats in each observer below.
                Navigator.navigateAndClearBackStackTo(getContext(), LoginActivity.class);
            }
        });
    }

    /**
     * Each call adds a new observer to the LiveData returned by getDoctorProfile, and onRefresh
     * calls it again in edit mode.
     */
    private void getProfileData() {
        progressBar.setVisibility(View.VISIBLE);
        createProfileViewModel.getDoctorProfile().observe(this, new CustomObserver<DoctorProfile>() {
            @Override
            public void onDataChanged(DoctorProfile data) {
                populateForm(data);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String message) {
                ErrorUtils.showToast(CreateDoctorProfileActivity.this, message);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLogout() {
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                Navigator.navigateAndClearBackStackTo(getContext(), LoginActivity.class);
            }
        });
    }

    /**
     * Copies a saved profile into the form. Name, surname, city, specialty and a set doctor type
     * are disabled so they cannot be changed here. The editable fields keep the values getProfile
     * later reads back.
     */
    private void populateForm(@NonNull DoctorProfile doctorProfile) {
        etName.setText(doctorProfile.getFirstName());

        if (!TextUtils.isEmpty(doctorProfile.getSpeciality())) {
            // The doctor-type spinner shows a single locked entry: the label whose code matches
            // the saved type, for example saved code "REZIDENT" shows "Rezident". With no saved
            // type, the full resource list is shown and stays editable.
            if (doctorProfile.getDoctorType() != null && !Arrays.asList(doctorProfile.getDoctorType()).isEmpty()) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                        Arrays.asList(MapUtils.getKeyByValue(doctorTypeMap, doctorProfile.getDoctorType())));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sDoctorType.setAdapter(adapter);
                ViewUtils.disableView(sDoctorType);
            } else {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.doctor_types,
                        android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sDoctorType.setAdapter(adapter);
            }
        }
        ViewUtils.disableView(etName);
        etName.setTextColor(getResources().getColor(R.color.searchGrayBackground));

        etSurName.setText(doctorProfile.getLastName());
        ViewUtils.disableView(etSurName);
        etSurName.setTextColor(getResources().getColor(R.color.searchGrayBackground));

        // A single-entry, disabled spinner makes getSelectedItem return the saved specialty, so
        // both the specialty check and getProfile pass it through unchanged.
        if (!TextUtils.isEmpty(doctorProfile.getSpeciality())) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                    Arrays.asList(doctorProfile.getSpeciality()));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerSpeciality.setAdapter(adapter);
            ViewUtils.disableView(spinnerSpeciality);
        }

        // The lists are replaced only when the server sent entries. Otherwise each adapter keeps
        // the blank entry added in setupRecyclerViews, and that entry is checked on save.
        if (doctorProfile.getWorkplaces().size() > 0) {
            workplaceAdapter.onNewData(doctorProfile.getWorkplaces());
        }
        if (doctorProfile.getEducations().size() > 0) {
            studiesAdapter.onNewData(doctorProfile.getEducations());
        }
        etLocation.setText(doctorProfile.getCity());
        ViewUtils.disableView(etLocation);
        etLocation.setTextColor(getResources().getColor(R.color.searchGrayBackground));

        etShortDescription.setText(doctorProfile.getDescription());
        // price() parses this text back on save, so the field must hold a number in a form
        // Double.valueOf accepts.
        etOnlinePrice.setText(String.valueOf(doctorProfile.getChatPrice()));
        // Setting the switch fires onCheckedChanged when its state changes, which shows the
        // home-consultation fields, or hides them and clears their text, before the values below
        // are written.
        switchEnableHomeConsultation.setChecked(doctorProfile.isHomeVisitAvailable());
        if (switchEnableHomeConsultation.isChecked()) {
            etHomePrice.setText(String.valueOf(doctorProfile.getHomeVisitPrice()));
            etHomeConsultationDescription.setText(doctorProfile.getHomeVisitDescription());
            // Runs on the seek bar's message queue about 100 ms later instead of straight away.
            // The label shows the raw range, while the position uses it cast to int, which
            // truncates any fraction.
            seekBarDistance.postDelayed(new Runnable() {
                @Override
                public void run() {
                    seekBarDistance.setInfoText(doctorProfile.getHomeVisitRange() + "km", (int) doctorProfile.getHomeVisitRange());
                }
            }, 100);
        }
        etPayName.setText(doctorProfile.getInvoiceInfoName());
        etCUI.setText(doctorProfile.getInvoiceInfoCode());
        etRC.setText(doctorProfile.getInvoiceInfoBankAccount());
        // A type of "PFI" selects the first contract entry and any other value selects the second.
        // getProfile writes the selected label back with "/" turned into "_".
        if (doctorProfile.getInvoiceType().equals("PFI")) {
            spinnerContractType.setSelection(0);
        } else {
            spinnerContractType.setSelection(1);
        }

        // The stored photo is a path that gets the image prefix from Constants put in front of it.
        // With no photo, the bundled doctor icon is shown instead.
        if (!TextUtils.isEmpty(doctorProfile.getProfilePhoto())){
            String  photoUrl = Constants.getImagePrefix() + doctorProfile.getProfilePhoto();
            Picasso.get().load(photoUrl).into(ivDoctorProfile);
        }else {
            Picasso.get().load(R.drawable.icon_doctor_profil).into(ivDoctorProfile);
        }
    }

    /**
     * Wires the listeners shared by both modes. The avatar and the camera icon both route to
     * onClick, and the seek bar starts at DEFAULT_DISTANCE.
     */
    private void initViews() {
        setSupportActionBar(toolbar);
        btnSaveProfile.setOnClickListener(this);
        btnSaveProfile.setAllCaps(false);
        switchEnableHomeConsultation.setOnCheckedChangeListener(this);
        ivDoctorProfile.setOnClickListener(this);
        ivTakePhoto.setOnClickListener(this);
        seekBarDistance.setInfoText(DEFAULT_DISTANCE + "km", DEFAULT_DISTANCE);
        seekBarDistance.setSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label and the distance field are updated together, so the value saved always
                // matches the number the user sees.
                seekBarDistance.setInfoText(progress + "km", progress);
                distance = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Dialog settings built once and reused each time either image view is tapped in onClick.
        takePicture = new PickSetup()
                .setTitle("")
                .setCancelText(getString(R.string.profile_picture_dialog_cancel))
                .setGalleryButtonText(getString(R.string.profile_picture_dialog_gallery));
    }

    /**
     * The save branch checks fields one at a time and returns on the first failure, so only one
     * error shows per tap. Text fields get an inline error, while spinners, distance and list
     * entries get a toast.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_doctor_account:
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    etName.setError(getString(R.string.error_mandatory_field));
                    return;
                }
                if (TextUtils.isEmpty(etSurName.getText().toString())) {
                    etSurName.setError(getString(R.string.error_mandatory_field));
                    return;
                }
                if (TextUtils.isEmpty(etLocation.getText().toString())) {
                    etLocation.setError(getString(R.string.error_mandatory_field));
                    return;
                }
                if (TextUtils.isEmpty(etShortDescription.getText().toString())) {
                    etShortDescription.setError(getString(R.string.error_mandatory_field));
                    return;
                }
                // price() returns null for empty or non-numeric text. For example, "abc" and ""
                // fail here, while "150,5" passes as 150.5.
                if (price(etOnlinePrice) == null) {
                    etOnlinePrice.setError(getString(R.string.error_mandatory_field));
                    return;
                }
                // Home price, description and distance are required only while the switch is on.
                // When it is off, getProfile leaves them unset.
                if (switchEnableHomeConsultation.isChecked()) {
                    if (price(etHomePrice) == null) {
                        etHomePrice.setError(getString(R.string.error_mandatory_field));
                        return;
                    }
                    if (TextUtils.isEmpty(etHomeConsultationDescription.getText().toString())) {
                        etHomeConsultationDescription.setError(getString(R.string.error_mandatory_field));
                        return;
                    }
                    // Distance becomes 0 only if the user drags the seek bar to its start, because
                    // it begins at DEFAULT_DISTANCE.
                    if (distance == 0) {
                        ErrorUtils.showToast(this, getString(R.string.error_distance_is_mandatory));
                        return;
                    }
                }
                if (TextUtils.isEmpty(etCUI.getText().toString())) {
                    etCUI.setError(getString(R.string.error_mandatory_field));
                    return;
                }
                if (TextUtils.isEmpty(etRC.getText().toString())) {
                    etRC.setError(getString(R.string.error_mandatory_field));
                    return;
                }
                if (TextUtils.isEmpty(etPayName.getText().toString())) {
                    etPayName.setError(getString(R.string.error_mandatory_field));
                    return;
                }
                // Until the specialties have come the spinner holds nothing to select.
                if (spinnerSpeciality.getSelectedItem() == null
                        || TextUtils.isEmpty(spinnerSpeciality.getSelectedItem().toString()) ||
                        spinnerSpeciality.getSelectedItem().toString().equals("Selecteaza o specializare...")) {
                    ErrorUtils.showToast(this, getString(R.string.error_mandatory_field));
                    return;
                }
                // Compares against the doctor-type prompt text, so choosing the prompt itself
                // counts as no selection.
                if (TextUtils.isEmpty(sDoctorType.getSelectedItem().toString()) ||
                        sDoctorType.getSelectedItem().toString().equals("Selectati nivelul profesional..")) {
                    ErrorUtils.showToast(this, getString(R.string.error_mandatory_field));
                    return;
                }
                // Each education year must lie from 1960 to the current calendar year inclusive,
                // and the entry must have a name. A year of 1959, or next year, fails, and so does
                // a blank entry left untouched.
                Calendar cal = Calendar.getInstance();
                for (Education education : studiesAdapter.getEducations()) {
                    if (education.getYear() < 1960 || education.getYear() > cal.get(Calendar.YEAR) || TextUtils.isEmpty(education.getName())) {
                        ErrorUtils.showToast(this, getString(R.string.error_education_doctor_profile));
                        return;
                    }
                }

                // Every workplace row, including the blank one added at start, needs both a name
                // and an address before the profile can be sent.
                for (Workplace workplace : workplaceAdapter.getWorkplaces()) {
                    if (TextUtils.isEmpty(workplace.getAddress()) || TextUtils.isEmpty(workplace.getName())) {
                        ErrorUtils.showToast(this, getString(R.string.error_workplace_doctor_profile));
                        return;
                    }
                }
                progressBar.setVisibility(View.VISIBLE);
                // Each tap adds a new observer to the LiveData returned for this update.
                createProfileViewModel.updateDoctorProfile(getProfile()).observe(this, new CustomObserver<Boolean>() {
                    @Override
                    public void onDataChanged(Boolean data) {
                        progressBar.setVisibility(View.GONE);
                        // On true, a non-null intent action (edit mode, or any other action) just
                        // closes the screen, and a null action moves on to document upload. A
                        // false result only hides the progress bar and shows nothing.
                        if (data) {
                            if (getIntent().getAction() != null) {
                                finish();
                            } else {
                                Navigator.navigateTo(getContext(), DocumentUploadActivity.class);
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        progressBar.setVisibility(View.GONE);
                        ErrorUtils.showToast(CreateDoctorProfileActivity.this, message);
                    }

                    @Override
                    public void onLogout() {
                        progressBar.setVisibility(View.GONE);
                        Navigator.navigateAndClearBackStackTo(getContext(), LoginActivity.class);
                    }
                });
                break;
            // Both image views open the same pick dialog, and its result comes back through
            // onPickResult.
            case R.id.image_view_patient_profile:
            case R.id.imageView6:
                PickImageDialog.build(takePicture, this::onPickResult).show(getSupportFragmentManager());
                break;
        }
    }

    /** The price typed in the field, a comma read as the decimal point; null when it reads as none. */
    private Double price(EditText field) {
        try {
            // Double.valueOf ignores leading and trailing whitespace, but turning commas into dots
            // means "1,234.5" becomes "1.234.5", which throws and gives null.
            return Double.valueOf(field.getText().toString().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Builds the request body from the current form state and nothing else. The doctor type and
     * invoice type are converted from their displayed labels, and chat is always marked available.
     */
    private DoctorProfile getProfile() {
        DoctorProfile profile = new DoctorProfile();
        profile.setFirstName(etName.getText().toString());
        profile.setLastName(etSurName.getText().toString());
        // A label missing from doctorTypeMap gives null here, so the displayed labels must match
        // the map keys exactly.
        profile.setDoctorType(doctorTypeMap.get(sDoctorType.getSelectedItem().toString()));
        profile.setEducations(studiesAdapter.getEducations());
        profile.setWorkplaces(workplaceAdapter.getWorkplaces());
        profile.setSpeciality(spinnerSpeciality.getSelectedItem().toString());
        profile.setCity(etLocation.getText().toString());
        profile.setDescription(etShortDescription.getText().toString());
        // Prices such as "150", "150.5" or "150,5"; onClick has checked that each one reads.
        profile.setChatPrice(price(etOnlinePrice));
        profile.setHomeVisitAvailable(switchEnableHomeConsultation.isChecked());
        if (switchEnableHomeConsultation.isChecked()) {
            profile.setHomeVisitPrice(price(etHomePrice));
            profile.setHomeVisitRange(distance);
            profile.setHomeVisitDescription(etHomeConsultationDescription.getText().toString());
        }
        profile.setInvoiceInfoName(etPayName.getText().toString());
        // Contract labels are sent with "/" replaced by "_", so a label "A/B" is sent as "A_B".
        profile.setInvoiceType(spinnerContractType.getSelectedItem().toString().replace("/", "_"));
        profile.setInvoiceInfoCode(etCUI.getText().toString());
        profile.setInvoiceInfoBankAccount(etRC.getText().toString());
        profile.setChatAvailable(true);
        return profile;
    }

    /**
     * Seven fixed label-to-code pairs. The keys must equal the spinner's displayed labels, and the
     * values must be unique for the reverse lookup in populateForm to find one label.
     */
    private void populateMap() {
        doctorTypeMap.put("Specialist", "SPECIALIST");
        doctorTypeMap.put("Rezident", "REZIDENT");
        doctorTypeMap.put("Primar", "PRIMAR");
        doctorTypeMap.put("Foundation doctor", "FOUNDATION");
        doctorTypeMap.put("Speciality registrar", "SPECIALITY");
        doctorTypeMap.put("General practitioner", "GENERAL");
        doctorTypeMap.put("Consultant", "CONSULTANT");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_enable_home_consultation:
                enableHomeConsultation(isChecked);
                break;
        }
    }

    /**
     * Switching off hides the home fields and empties price and description, but leaves distance
     * and the seek bar as they were.
     */
    private void enableHomeConsultation(boolean isChecked) {
        if (isChecked) {
            setVisibilityToHomeConsultation(View.VISIBLE);
        } else {
            setVisibilityToHomeConsultation(View.GONE);
            clearEntries();
        }
    }

    /**
     * The same visibility is applied to every home-consultation view, so they always appear and
     * disappear together.
     */
    private void setVisibilityToHomeConsultation(int visibility) {
        tvPriceTitle.setVisibility(visibility);
        tvPriceSubtitle.setVisibility(visibility);
        etHomePrice.setVisibility(visibility);
        etHomeConsultationDescription.setVisibility(visibility);
        tvDistanceSubtitle.setVisibility(visibility);
        tvDistanceTitle.setVisibility(visibility);
        seekBarDistance.setVisibility(visibility);
    }

    private void clearEntries() {
        etHomePrice.setText("");
        etHomeConsultationDescription.setText("");
    }

    /**
     * Edit mode calls getProfileData, which adds another observer. Create mode only reissues the
     * request, since its observer was registered once in checkIfCreateOrUpdate.
     */
    @Override
    public void onRefresh() {
        String action = getIntent().getAction();
        if (BUNDLE_EDIT_MODE.equals(action)) {
            getProfileData();
        } else {
            createProfileViewModel.makeDoctorSpecialtiesRequest();
        }

    }

    /**
     * Each list starts with one blank entry. Because onClick validates every entry, that blank row
     * must be filled in or removed before saving.
     */
    private void setupRecyclerViews() {
        rvStudies.setLayoutManager(new LinearLayoutManager(this));
        studiesAdapter.addNewStudy();
        rvStudies.setAdapter(studiesAdapter);

        rvWorkPlaces.setLayoutManager(new LinearLayoutManager(this));
        workplaceAdapter.addNewWorkplace();
        rvWorkPlaces.setAdapter(workplaceAdapter);
    }

    @OnClick(R.id.tvAddStudies)
    public void addStudies() {
        studiesAdapter.addNewStudy();
    }

    @OnClick(R.id.tvAddWorkPlace)
    public void addWorkPlace() {
        workplaceAdapter.addNewWorkplace();
    }

    /**
     * Both remove handlers drop only the last entry of their list.
     */
    @OnClick(R.id.ivRemoveWorkplace)
    public void removeWorkplace() {
        workplaceAdapter.removeLastWorkplace();
    }

    @OnClick(R.id.ivRemoveStudy)
    public void removeStudy() {
        studiesAdapter.removeLastStudy();
    }

    /**
     * Compresses the picked image to a new file and uploads its path straight away. An IOException
     * from compression is only printed: nothing is uploaded and the user sees no message.
     */
    @Override
    public void onPickResult(PickResult r) {
        try {
            compressedPhoto = new Compressor(this)
                    .compressToFile(new File(r.getPath()));;

            progressBar.setVisibility(View.VISIBLE);
            // The upload is separate from the profile save, so a photo can be stored even if the
            // form is never saved.
            createProfileViewModel.getUploadPhotoLiveData(compressedPhoto.getAbsolutePath()).observe(this, new CustomObserver<Boolean>() {
                @Override
                public void onDataChanged(Boolean data) {
                    progressBar.setVisibility(View.GONE);
                    // The preview uses the local compressed file, not a server URL, and is shown
                    // only when the server reports the photo saved.
                    if (data) {
                        Picasso.get().load(compressedPhoto).placeholder(R.drawable.icon_doctor_profil).into(ivDoctorProfile);
                    }
                }

                @Override
                public void onError(String message) {
                    progressBar.setVisibility(View.GONE);
                    ErrorUtils.showToast(CreateDoctorProfileActivity.this, message);
                }

                @Override
                public void onLogout() {
                    progressBar.setVisibility(View.GONE);
                    Navigator.navigateAndClearBackStackTo(getContext(), LoginActivity.class);

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
