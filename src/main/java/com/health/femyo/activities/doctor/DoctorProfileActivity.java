/*
 * Shows a doctor's profile, fetched by the id passed in the intent extras. onCreate binds views,
 * sets up the toolbar, view model, the three lists and the observer, and reads the intent only
 * after all of that. The order matters because reading the intent touches views and starts a
 * request whose result arrives through the observer. The id is stored so that swipe-to-refresh
 * repeats the same request. The observer's data, error and logout outcomes each stop both
 * spinners, then show the content, the error text or the login screen. Back and toolbar up both
 * open the patient home on its chat tab.
 */
package com.health.femyo.activities.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.activities.patient.HomePatientActivity;
import com.health.femyo.adapters.DoctorProfileCabinetsAdapter;
import com.health.femyo.adapters.DoctorProfileReviewsAdapter;
import com.health.femyo.adapters.DoctorProfileStudiesAdapter;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.DoctorInfoResponse;
import com.health.femyo.utils.Constants;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.Navigator;
import com.health.femyo.viewmodels.DoctorProfileViewModel;
import com.squareup.picasso.Picasso;

import java.util.Collections;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class DoctorProfileActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Extra keys that callers use to pass the doctor's id and display name.
     */
    public static final String BUNDLE_INTERLOCUTOR_ID = "bundleInterlocutorId";
    public static final String BUNDLE_NAME = "bundleName";
    private static final String TAG = DoctorProfileActivity.class.getCanonicalName();

    /**
     * Stays 0 until an intent with extras arrives, because Bundle.getLong also returns 0 for a
     * missing key. A refresh before then requests id 0.
     */
    private long interlocutorId;
    private String name;

    private DoctorProfileViewModel doctorProfileViewModel;

    private DoctorProfileStudiesAdapter doctorProfileStudiesAdapter;
    private DoctorProfileCabinetsAdapter doctorProfileCabinetsAdapter;
    private DoctorProfileReviewsAdapter doctorProfileReviewsAdapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ivProfilePicture)
    ImageView ivProfilePicture;
    @BindView(R.id.tvNoChats)
    TextView tvNoChats;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvHomeVisit)
    TextView tvHomeVisit;
    @BindView(R.id.tvChatPrice)
    TextView tvChatPrice;
    @BindView(R.id.tvDoctorSpecialty)
    TextView tvDoctorSpecialty;
    @BindView(R.id.rbRating)
    MaterialRatingBar ratingBar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDoctorType)
    TextView tvDoctorType;
    @BindView(R.id.dvDivider)
    View dvDivider;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.rvStudies)
    RecyclerView rvStudies;
    @BindView(R.id.rvCabinets)
    RecyclerView rvCabinets;
    @BindView(R.id.rvReviews)
    RecyclerView rvReviews;

    @BindView(R.id.llStudies)
    LinearLayout llStudies;
    @BindView(R.id.llCabinets)
    LinearLayout llCabinets;
    @BindView(R.id.llReviews)
    LinearLayout llReviews;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctor_profile);
        ButterKnife.bind(this);

        initToolbar();

        // A new view model and observer pair is created in every onCreate call.
        doctorProfileViewModel = new DoctorProfileViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));

        swipeRefreshLayout.setOnRefreshListener(this);
        // Tints the refresh spinner with the app's primary color.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        initLists();
        addObservers();
        checkBundle(getIntent());
    }

    /**
     * Back never returns to the previous screen. It always opens HomePatientActivity with
     * selected_position CHAT_POSITION, then finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putInt("selected_position", HomePatientActivity.CHAT_POSITION);
        Intent intent = new Intent(DoctorProfileActivity.this, HomePatientActivity.class);
        intent.putExtras(bundle);

        startActivity(intent);
        finish();
    }

    private void initToolbar() {
        toolbar.setTitle(getResources().getString(R.string.doctor_profile_title));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Routes the toolbar arrow through onBackPressed, so both exits lead to the same home
        // screen.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initLists() {
        doctorProfileStudiesAdapter = new DoctorProfileStudiesAdapter(getContext());
        doctorProfileCabinetsAdapter = new DoctorProfileCabinetsAdapter();
        doctorProfileReviewsAdapter = new DoctorProfileReviewsAdapter();

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one list.
        LinearLayoutManager studiesLayoutManager = new LinearLayoutManager(getApplicationContext());

        rvStudies.setLayoutManager(studiesLayoutManager);
        // With nested scrolling off, the list does not scroll on its own and leaves scrolling to
        // its parent.
        rvStudies.setNestedScrollingEnabled(false);
        rvStudies.setAdapter(doctorProfileStudiesAdapter);

        LinearLayoutManager cabinetsLayoutManager = new LinearLayoutManager(getApplicationContext());

        rvCabinets.setLayoutManager(cabinetsLayoutManager);
        rvCabinets.setNestedScrollingEnabled(false);
        rvCabinets.setAdapter(doctorProfileCabinetsAdapter);

        LinearLayoutManager reviewsLayoutManager = new LinearLayoutManager(getApplicationContext());

        rvReviews.setLayoutManager(reviewsLayoutManager);
        rvReviews.setNestedScrollingEnabled(false);
        rvReviews.setAdapter(doctorProfileReviewsAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance receives a new intent, its extras replace the stored id and
        // name and the profile is fetched again.
        checkBundle(intent);
    }

    private void checkBundle(Intent intent) {
        Log.d(TAG, "Check bundle");
        Bundle bundle = intent.getExtras();
        // If the intent has no extras, nothing is requested, and the progress bar and content keep
        // their current state.
        if (bundle != null) {
            interlocutorId = bundle.getLong(BUNDLE_INTERLOCUTOR_ID);
            name = bundle.getString(BUNDLE_NAME);
            Log.d(TAG, "Bundle contains interlocutorId: " + interlocutorId + ", name: " + name);
            // Because setSupportActionBar installed the toolbar, setTitle writes to it. The name
            // is formatted into the custom title string; a null or empty name falls back to the
            // plain title.
            if (toolbar != null) {
                if (!TextUtils.isEmpty(name)) {
                    setTitle(String.format(getString(R.string.doctor_profile_title_custom), name));
                } else {
                    setTitle(getString(R.string.doctor_profile_title));
                }
            }
            progressBar.setVisibility(View.VISIBLE);
            makeProfileRequest();
        }
    }

    private void addObservers() {
        // Passing the activity as the lifecycle owner means the callbacks arrive only while it is
        // active and stop when it is destroyed.
        doctorProfileViewModel.getDoctorProfileLiveData().observe(this, new CustomObserver<DoctorInfoResponse>() {
            @Override
            public void onDataChanged(DoctorInfoResponse doctorProfileResponse) {
                // The form is filled before the container is made visible, so the user never sees
                // stale or empty fields appear.
                populateForm(doctorProfileResponse);

                tvError.setVisibility(View.GONE);
                rlContainer.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                // Besides the toast, the content is swapped for the error text. A later successful
                // refresh reverses the swap.
                ErrorUtils.showToast(DoctorProfileActivity.this, error);

                tvError.setVisibility(View.VISIBLE);
                rlContainer.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLogout() {
                progressBar.setVisibility(View.GONE);

                tvError.setVisibility(View.GONE);
                rlContainer.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

                // Opens the login screen and clears the back stack, so back cannot return to this
                // profile.
                Navigator.navigateAndClearBackStackTo(DoctorProfileActivity.this.getContext(), LoginActivity.class);
            }
        });
    }

    private void populateForm(DoctorInfoResponse response) {
        // A non-empty photo path is appended to the image prefix and loaded. A null or empty path
        // shows the bundled doctor icon instead.
        if (!TextUtils.isEmpty(response.getProfilePhoto())) {
            Picasso.get().load(Constants.getImagePrefix() + response.getProfilePhoto())
                    .into(ivProfilePicture);
        } else {
            Picasso.get().load(R.drawable.icon_doctor_profil).into(ivProfilePicture);
        }
        tvName.setText(response.getFirstName() + " " + response.getLastName());
        // A null speciality leaves the text view unchanged, so a refresh can keep the text from an
        // earlier response.
        if (response.getSpeciality() != null) {
            tvDoctorSpecialty.setText(response.getSpeciality().getName());
        }

        tvDoctorType.setText(response.getDoctorType());
        ratingBar.setRating(response.getRating());
        // Html.fromHtml lets the string resource carry markup around the formatted chat session
        // count.
        tvNoChats.setText(Html.fromHtml(String.format(getString(R.string.doctor_profile_number_chats),
                response.getChatSessions())));
        tvChatPrice.setText(String.format(getString(R.string.doctor_profile_chats), response.getChatPrice()));
        tvHomeVisit.setText(String.format(getString(R.string.doctor_profile_home_visit),
                getString(response.isHomeVisitAvailable() ? R.string.constant_yes : R.string.constant_no)));
        tvAddress.setText(response.getCity());
        tvDescription.setText(response.getDescription());

        // A null or empty list hides the section and submits an empty list. This clears any rows
        // left over from an earlier response.
        if (response.getEducations() != null && response.getEducations().size() > 0) {
            llStudies.setVisibility(View.VISIBLE);
            doctorProfileStudiesAdapter.submitNewData(response.getEducations());
        } else {
            llStudies.setVisibility(View.GONE);
            doctorProfileStudiesAdapter.submitNewData(Collections.emptyList());
        }

        if (response.getWorkplaces() != null && response.getWorkplaces().size() > 0) {
            llCabinets.setVisibility(View.VISIBLE);
            doctorProfileCabinetsAdapter.submitNewData(response.getWorkplaces());
        } else {
            llCabinets.setVisibility(View.GONE);
            doctorProfileCabinetsAdapter.submitNewData(Collections.emptyList());
        }

        // The divider is shown and hidden together with the reviews section.
        if (response.getReviews() != null && response.getReviews().size() > 0) {
            llReviews.setVisibility(View.VISIBLE);
            dvDivider.setVisibility(View.VISIBLE);
            doctorProfileReviewsAdapter.submitNewData(response.getReviews());
        } else {
            llReviews.setVisibility(View.GONE);
            dvDivider.setVisibility(View.GONE);
            doctorProfileReviewsAdapter.submitNewData(Collections.emptyList());
        }
    }

    @Override
    public void onRefresh() {
        // Reuses the stored id. It does not show the progress bar, because the swipe spinner is
        // already visible. The observer stops both.
        doctorProfileViewModel.getDoctorProfileRequest(interlocutorId);
    }

    private void makeProfileRequest() {
        // Shows the progress bar before the request. Every observer outcome hides it again.
        progressBar.setVisibility(View.VISIBLE);
        doctorProfileViewModel.getDoctorProfileRequest(interlocutorId);
    }
}
