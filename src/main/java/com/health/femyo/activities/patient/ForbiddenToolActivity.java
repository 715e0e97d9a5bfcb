/*
 * Lists ForbiddenItem entries fetched through ForbiddenListViewModel, narrowed by a search text
 * and at most one category tag. Two fields carry the filter. searchField changes only when the
 * search button or the keyboard's search action reads etSearch, while tag is toggled by eight
 * category tiles. Each of those handlers, and the first load in onCreate, sends the pair to
 * loadRemoteForbiddenList. Results come back through the LiveData observer set up in initObserver,
 * which feeds the adapter, shows errors as a toast or logs out. onCreate must bind the views
 * first, then create the view model and its observer, and only then start the initial load.
 */
package com.health.femyo.activities.patient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.adapters.ForbiddenToolAdapter;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.ForbiddenItem;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.GoogleSignInClient;
import com.health.femyo.utils.Navigator;
import com.health.femyo.viewmodels.ForbiddenListViewModel;

import java.util.ArrayList;

public class ForbiddenToolActivity extends BaseActivity {

    /**
     * Built in onCreate from FemyoRepository.getInstance; the click handlers and the editor lambda
     * all dereference it, so they depend on onCreate having assigned it first.
     */
    private ForbiddenListViewModel forbiddenViewModel;
    /**
     * Created with the activity, so it already exists when setupRecyclerView attaches it and when
     * the observer hands it data.
     */
    private ForbiddenToolAdapter forbiddenToolAdapter = new ForbiddenToolAdapter();
    /**
     * Holds the text read on the last search, by the button or the keyboard. Tile clicks reuse
     * it, so changing category keeps the earlier search.
     */
    private String searchField = "";
    /**
     * The selected category sent with every load, where EMPTY_STRING means no tile is selected.
     * Only the tile handlers change it, and each sets it either to its own constant or back to
     * empty, so it never holds two categories at once.
     */
    private String tag = "";
    /**
     * Category values written into tag and passed to loadRemoteForbiddenList; each tile handler
     * compares tag with its own constant to decide whether the tap selects or deselects.
     */
    public static final String SEX = "Sex";
    public static final String COSMETICE = "Cosmetice";
    public static final String MISCARE = "Miscare";
    public static final String MEDICALE = "Medicale";
    public static final String ACASA = "Acasa";
    public static final String ALIMENTE = "Alimente";
    public static final String CALATORII = "Calatorii";
    public static final String SOMN = "Somn";
    public static final String EMPTY_STRING = "";

    /**
     * Assigned by ButterKnife.bind in onCreate and set back to null by the binding's unbind; using
     * them outside that window throws a NullPointerException.
     */
    @BindView(R.id.rlFilterCosmetics) RelativeLayout rlFilterCosmetics;
    @BindView(R.id.rlFilterMovement) RelativeLayout rlFilterMovement;
    @BindView(R.id.rlFilterMedical) RelativeLayout rlFilterMedical;
    @BindView(R.id.rlFilterHome) RelativeLayout rlFilterHome;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rvForbiddenList) RecyclerView rvForbiddenList;

    @BindView(R.id.rlFilterFood) RelativeLayout rlFilterFood;
    @BindView(R.id.rlFilterSex) RelativeLayout rlFilterSex;
    @BindView(R.id.rlFilterSleep) RelativeLayout rlFilterSleep;
    @BindView(R.id.rlFilterTravel) RelativeLayout rlFilterTravel;
    @BindView(R.id.etSearch) EditText etSearch;

    /**
     * Wired to the search icon. It reads the current text, so an empty field sends an empty
     * string, and it keeps the selected tag, so a search made inside a category stays inside it.
     */
    @OnClick(R.id.ivSearchFilter)
    public void onSearch() {
        searchField = etSearch.getEditableText().toString();
        hideKeyboardFrom();
        forbiddenViewModel.loadRemoteForbiddenList(searchField, tag);
    }

    /**
     * Toggles the Cosmetice category. Example: tag is "" and the tile is tapped, so tag becomes
     * "Cosmetice" and the tile turns opaque. A second tap finds tag equal, clears it to "" and
     * turns the tile transparent, and the load then runs with no category. The seven handlers
     * below follow the same pattern, each for its own tile and constant.
     */
    @OnClick(R.id.rlFilterCosmetics)
    public void onCosmeticeClick() {
        if (!COSMETICE.equals(tag)) {
            tag = COSMETICE;
            rlFilterCosmetics.setBackground(getResources().getDrawable(R.drawable.opaque_round_corners));
        } else {
            tag = EMPTY_STRING;
            rlFilterCosmetics.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        }

        // Every other tile is reset to transparent whatever its state, which keeps at most one
        // tile highlighted, matching the single tag value.
        rlFilterMovement.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterMedical.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterHome.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterFood.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterSex.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterSleep.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterTravel.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        hideKeyboardFrom();
        // Sends the stored searchField, not the field's current text, so words typed but not yet
        // submitted are left out of this load.
        forbiddenViewModel.loadRemoteForbiddenList(searchField, tag);
    }

    /**
     * Same toggle for MISCARE. Example: with "Cosmetice" selected, a tap here sets tag to
     * "Miscare" and makes this tile opaque, and the reset below turns the cosmetics tile
     * transparent, so switching category takes one tap rather than two.
     */
    @OnClick(R.id.rlFilterMovement)
    public void onMovementClick() {
        if (!MISCARE.equals(tag)) {
            tag = MISCARE;
            rlFilterMovement.setBackground(getResources().getDrawable(R.drawable.opaque_round_corners));
        } else {
            tag = EMPTY_STRING;
            rlFilterMovement.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        }

        rlFilterCosmetics.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterMedical.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterHome.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterFood.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterSex.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterSleep.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterTravel.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        hideKeyboardFrom();
        forbiddenViewModel.loadRemoteForbiddenList(searchField, tag);
    }

    /**
     * Same toggle for MEDICALE; the reset list below names every tile except the medical one.
     */
    @OnClick(R.id.rlFilterMedical)
    public void onMedicalClick() {
        if (!MEDICALE.equals(tag)) {
            tag = MEDICALE;
            rlFilterMedical.setBackground(getResources().getDrawable(R.drawable.opaque_round_corners));
        } else {
            tag = EMPTY_STRING;
            rlFilterMedical.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        }

        rlFilterMovement.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterCosmetics.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterHome.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterFood.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterSex.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterSleep.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterTravel.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        hideKeyboardFrom();
        forbiddenViewModel.loadRemoteForbiddenList(searchField, tag);
    }

    /**
     * Same toggle for ACASA on the home tile, resetting the other seven tiles.
     */
    @OnClick(R.id.rlFilterHome)
    public void onHomeClick() {
        if (!ACASA.equals(tag)) {
            tag = ACASA;
            rlFilterHome.setBackground(getResources().getDrawable(R.drawable.opaque_round_corners));
        } else {
            tag = EMPTY_STRING;
            rlFilterHome.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        }

        rlFilterMovement.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterCosmetics.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterMedical.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterFood.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterSex.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterSleep.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterTravel.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        hideKeyboardFrom();
        forbiddenViewModel.loadRemoteForbiddenList(searchField, tag);
    }

    /**
     * Same toggle for ALIMENTE on the food tile, resetting the other seven tiles.
     */
    @OnClick(R.id.rlFilterFood)
    public void onFoodClick() {
        if (!ALIMENTE.equals(tag)) {
            tag = ALIMENTE;
            rlFilterFood.setBackground(getResources().getDrawable(R.drawable.opaque_round_corners));
        } else {
            tag = EMPTY_STRING;
            rlFilterFood.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        }

        rlFilterMovement.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterCosmetics.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterHome.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterMedical.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterSex.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterSleep.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterTravel.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        hideKeyboardFrom();
        forbiddenViewModel.loadRemoteForbiddenList(searchField, tag);
    }

    /**
     * Same toggle for SEX on its tile, resetting the other seven tiles.
     */
    @OnClick(R.id.rlFilterSex)
    public void onSexClick() {
        if (!SEX.equals(tag)) {
            tag = SEX;
            rlFilterSex.setBackground(getResources().getDrawable(R.drawable.opaque_round_corners));
        } else {
            tag = EMPTY_STRING;
            rlFilterSex.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        }

        rlFilterMovement.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterCosmetics.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterHome.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterFood.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterMedical.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterSleep.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterTravel.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        hideKeyboardFrom();
        forbiddenViewModel.loadRemoteForbiddenList(searchField, tag);
    }

    /**
     * Same toggle for SOMN on the sleep tile, resetting the other seven tiles.
     */
    @OnClick(R.id.rlFilterSleep)
    public void onSleepClick() {
        if (!SOMN.equals(tag)) {
            tag = SOMN;
            rlFilterSleep.setBackground(getResources().getDrawable(R.drawable.opaque_round_corners));
        } else {
            tag = EMPTY_STRING;
            rlFilterSleep.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        }
        rlFilterMovement.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterCosmetics.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterHome.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterFood.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterSex.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterMedical.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterTravel.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        hideKeyboardFrom();
        forbiddenViewModel.loadRemoteForbiddenList(searchField, tag);
    }

    /**
     * Same toggle for CALATORII on the travel tile, resetting the other seven tiles.
     */
    @OnClick(R.id.rlFilterTravel)
    public void onTravelClick() {
        if (!CALATORII.equals(tag)) {
            tag = CALATORII;
            rlFilterTravel.setBackground(getResources().getDrawable(R.drawable.opaque_round_corners));
        } else {
            tag = EMPTY_STRING;
            rlFilterTravel.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        }

        rlFilterMovement.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterCosmetics.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterHome.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterFood.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterSex.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterSleep.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        rlFilterMedical.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
        hideKeyboardFrom();
        forbiddenViewModel.loadRemoteForbiddenList(searchField, tag);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_forbidden_tool);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        // It must also come before initToolbar and setupRecyclerView, which use the bound fields.
        ButterKnife.bind(this);
        initToolbar();
        setupRecyclerView();
        // The lambda reads forbiddenViewModel only when an editor action fires, so assigning it
        // further down is fine. It returns true only for the search action, leaving other IME
        // actions to their default handling. Like the search button, this path stores the field
        // text in searchField before sending it.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboardFrom();
                searchField = v.getText().toString();
                forbiddenViewModel.loadRemoteForbiddenList(searchField, tag);
                handled = true;
            }

            return handled;
        });

        // A new view model is built on each onCreate call, and the instance fields start empty
        // again, so a recreated activity reloads with no text and no category.
        forbiddenViewModel = new ForbiddenListViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));
        // Needs forbiddenViewModel already assigned, since it calls getForbiddenLiveData on it.
        initObserver();

        // First load, with searchField and tag both still empty and no tile highlighted.
        forbiddenViewModel.loadRemoteForbiddenList(searchField, tag);
    }

    /**
     * Observes with the activity as lifecycle owner, so LiveData delivers only while the activity
     * is started or resumed and removes the observer when it is destroyed. The CustomObserver
     * subclass supplies three callbacks: new data, an error message and a logout signal.
     */
    private void initObserver() {
        forbiddenViewModel.getForbiddenLiveData().observe(this, new CustomObserver<ArrayList<ForbiddenItem>>() {
            @Override
            public void onDataChanged(ArrayList<ForbiddenItem> data) {
                forbiddenToolAdapter.onNewData(data);
            }

            @Override
            public void onError(String message) {
                // On error the adapter is left untouched, so the list keeps whatever it showed
                // last.
                ErrorUtils.showToast(ForbiddenToolActivity.this, message);
            }

            @Override
            public void onLogout() {
                // Delegates to this class's logOut override.
                logOut();
            }
        });
    }

    /**
     * LinearLayoutManager defaults to vertical, so items scroll as a single column backed by the
     * adapter field.
     */
    private void setupRecyclerView() {
        rvForbiddenList.setLayoutManager(new LinearLayoutManager(this));
        rvForbiddenList.setAdapter(forbiddenToolAdapter);
    }

    /**
     * setSupportActionBar makes the bound toolbar the action bar, so the title set afterwards
     * appears on it.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        setToolbarBackButton(toolbar);
        setTitle(getResources().getString(R.string.forbidden_tool_title));
    }

    /**
     * Signs out through GoogleSignInClient, then moves to LoginActivity with
     * Navigator.navigateAndClearBackStackTo; the observer's logout signal reaches here too.
     */
    @Override
    public void logOut() {
        new GoogleSignInClient(this).signOut();
        Navigator.navigateAndClearBackStackTo(this, LoginActivity.class);
    }
}
