/*
 * Lets a user browse names through toggle filters, with one fragment container that shows either
 * the full names list or a per-letter or favourites list. Each filter click updates the shared
 * state fields, recolours the filter tiles and asks NamesViewModel to reload. It reloads the full
 * list when NamesListFragment is visible, and otherwise the letter-filtered list for the last
 * tapped letter. Tapping an item, received through the adapter callback, swaps in FavNamesFragment
 * for that item's letter. While favourites are on, the other filters do nothing, and turning
 * favourites off restores the full list with the current filters.
 */
package com.health.femyo.activities.patient;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.adapters.NamesToolAdapter;
import com.health.femyo.fragments.patient.FavNamesFragment;
import com.health.femyo.fragments.patient.NamesListFragment;
import com.health.femyo.networking.requests.NamesRequestModel;
import com.health.femyo.networking.responses.NameItem;
import com.health.femyo.viewmodels.NamesViewModel;

public class NamesToolActivity extends BaseActivity implements NamesToolAdapter.OnCallbackReceived {

    /**
     * Values sent as the gender in NamesRequestModel; gender holds one of these, or EMPTY_STRING
     * when neither gender tile is selected.
     */
    public static final String MALE = "Baiat";
    public static final String FEMALE = "Fata";
    public static final String EMPTY_STRING = "";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rlFilterFemale) RelativeLayout rlFilterFemale;
    @BindView(R.id.rlFilterMale) RelativeLayout rlFilterMale;
    @BindView(R.id.rlFilterTop) RelativeLayout rlFilterTop;
    @BindView(R.id.rlFilterGlobal) RelativeLayout rlFilterGlobal;
    @BindView(R.id.rlFilterFav) RelativeLayout rlFilterFav;
    @BindView(R.id.rlFilterSaints) RelativeLayout rlFilterSaints;

    /**
     * Filter state shared by every click handler and copied into each NamesRequestModel; letter
     * keeps the last tapped item's letter even after returning to the full list, and is sent only
     * on per-letter loads.
     */
    private String gender = EMPTY_STRING;
    private String letter = EMPTY_STRING;
    /**
     * While fav is true, the gender, global, saints and top handlers do nothing. Through the
     * handlers, at most one of international, saint and top is true, since selecting any one
     * clears the other two.
     */
    private boolean fav;
    private boolean international;
    private boolean saint;
    private boolean top;

    private NamesViewModel namesViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_names_tool);
        ButterKnife.bind(NamesToolActivity.this);
        initToolbar();
        // Starts on the full list; the tag is the class simple name so the filter handlers can
        // look it up later with findFragmentByTag.
        replaceFragment(R.id.flFragmentContainer, NamesListFragment.newInstance(),
                NamesListFragment.class.getSimpleName());
        // Scoped to this activity through ViewModelProviders; it must be assigned here because
        // onStart uses it right after onCreate.
        namesViewModel = ViewModelProviders.of(NamesToolActivity.this).get(NamesViewModel.class);
    }

    /**
     * Replaces the container's content without adding to the back stack, so back does not step
     * through earlier lists.
     */
    private void replaceFragment(int fragmentId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().
                replace(fragmentId, fragment, tag).
                commit();
    }

    /**
     * Used by onFavClick when favourites are switched off: puts the full list back and reloads it
     * with the current filters, sending an empty letter so the stored letter is not applied.
     */
    public void replaceFragmentFromFav() {
        replaceFragment(R.id.flFragmentContainer, NamesListFragment.newInstance(),
                NamesListFragment.class.getSimpleName());
        namesViewModel.loadRemoteNamesList(new
                NamesRequestModel(gender, international, EMPTY_STRING, saint, top));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the full list each time the activity becomes visible, with the current filters
        // and no letter.
        namesViewModel.loadRemoteNamesList(new
                NamesRequestModel(gender, international, EMPTY_STRING, saint, top));
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setToolbarBackButton(toolbar);
        setTitle(getResources().getString(R.string.names_tool_title));
    }

    @Override
    public void onItemClick(NameItem nameItem) {
        // Stored so that later filter changes on this screen reload the names for the same letter.
        letter = nameItem.getLetter();
        replaceFragment(R.id.flFragmentContainer, FavNamesFragment.newInstance(nameItem.getLetter()),
                FavNamesFragment.class.getSimpleName());
        namesViewModel.loadRemoteLetterNamesList(new
                NamesRequestModel(gender, international, letter, saint, top));
    }

    @OnClick(R.id.rlFilterFemale)
    public void onFilterFemaleClick() {
        if (!fav) {
            // Toggle: if female is already selected, gender is cleared and both tiles return to
            // their neutral drawables; otherwise female is selected, its tile highlighted and the
            // male tile dimmed. For example, "" becomes FEMALE, FEMALE becomes "", and MALE
            // becomes FEMALE directly.
            if (!FEMALE.equals(gender)) {
                gender = FEMALE;
                rlFilterFemale.setBackground(getResources().getDrawable(R.drawable.red_100_round_corners));
                rlFilterMale.setBackground(getResources().getDrawable(R.drawable.blue_50_round_corners));
            } else {
                gender = EMPTY_STRING;
                rlFilterFemale.setBackground(getResources().getDrawable(R.drawable.red_80_round_corners));
                rlFilterMale.setBackground(getResources().getDrawable(R.drawable.blue_80_round_corners));
            }
            Fragment namesFragment = getSupportFragmentManager().
                    findFragmentByTag(NamesListFragment.class.getSimpleName());
            // A missing or hidden NamesListFragment is taken to mean the per-letter list is on
            // screen, so that list is reloaded with the stored letter instead of the full one.
            if (namesFragment == null || !namesFragment.isVisible()) {
                namesViewModel.loadRemoteLetterNamesList(new
                        NamesRequestModel(gender, international, letter, saint, top));
                return;
            }
            namesViewModel.loadRemoteNamesList(new
                    NamesRequestModel(gender, international, EMPTY_STRING, saint, top));
        }
    }

    @OnClick(R.id.rlFilterMale)
    public void onFilterMaleClick() {
        if (!fav) {
            // Same toggle as the female handler with the colours swapped: selects MALE, or clears
            // gender if MALE was already selected.
            if (!MALE.equals(gender)) {
                gender = MALE;
                rlFilterFemale.setBackground(getResources().getDrawable(R.drawable.red_50_round_corners));
                rlFilterMale.setBackground(getResources().getDrawable(R.drawable.blue_100_round_corners));
            } else {
                gender = EMPTY_STRING;
                rlFilterFemale.setBackground(getResources().getDrawable(R.drawable.red_80_round_corners));
                rlFilterMale.setBackground(getResources().getDrawable(R.drawable.blue_80_round_corners));
            }
            Fragment namesFragment = getSupportFragmentManager().
                    findFragmentByTag(NamesListFragment.class.getSimpleName());
            if (namesFragment == null || !namesFragment.isVisible()) {
                namesViewModel.loadRemoteLetterNamesList(new
                        NamesRequestModel(gender, international, letter, saint, top));
                return;
            }
            namesViewModel.loadRemoteNamesList(new
                    NamesRequestModel(gender, international, EMPTY_STRING, saint, top));
        }
    }

    @OnClick(R.id.rlFilterGlobal)
    public void onFilterGlobalClick() {
        if (!fav) {
            // Selecting global clears top and saint and dims their tiles; a second tap only turns
            // global off.
            if (!international) {
                international = true;
                top = false;
                saint = false;
                rlFilterGlobal.setBackground(getResources().getDrawable(R.drawable.opaque_round_corners));
                rlFilterTop.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
                rlFilterSaints.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
            } else {
                international = false;
                rlFilterGlobal.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
            }
            Fragment namesFragment = getSupportFragmentManager().
                    findFragmentByTag(NamesListFragment.class.getSimpleName());
            if (namesFragment == null || !namesFragment.isVisible()) {
                namesViewModel.loadRemoteLetterNamesList(new
                        NamesRequestModel(gender, international, letter, saint, top));
                return;
            }
            namesViewModel.loadRemoteNamesList(new
                    NamesRequestModel(gender, international, EMPTY_STRING, saint, top));
        }
    }

    @OnClick(R.id.rlFilterFav)
    public void onFavClick() {
        // Turning favourites on shows FavNamesFragment with an empty letter and loads the saved
        // favourites, which take no filter values; turning it off goes back through
        // replaceFragmentFromFav.
        if (!fav) {
            fav = true;
            rlFilterFav.setBackground(getResources().getDrawable(R.drawable.opaque_round_corners));
            replaceFragment(R.id.flFragmentContainer, FavNamesFragment.newInstance(EMPTY_STRING),
                    FavNamesFragment.class.getSimpleName());
            namesViewModel.loadRemoteFavNamesList();
        } else {
            fav = false;
            rlFilterFav.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
            replaceFragmentFromFav();
        }
    }

    @OnClick(R.id.rlFilterSaints)
    public void onFilterSaintsClick() {
        if (!fav) {
            // Same exclusive toggle as global: selecting saints clears international and top, and
            // a second tap only turns saints off.
            if (!saint) {
                international = false;
                top = false;
                saint = true;
                rlFilterGlobal.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
                rlFilterTop.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
                rlFilterSaints.setBackground(getResources().getDrawable(R.drawable.opaque_round_corners));
            } else {
                saint = false;
                rlFilterSaints.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
            }
            Fragment namesFragment = getSupportFragmentManager().
                    findFragmentByTag(NamesListFragment.class.getSimpleName());
            if (namesFragment == null || !namesFragment.isVisible()) {
                namesViewModel.loadRemoteLetterNamesList(new
                        NamesRequestModel(gender, international, letter, saint, top));
                return;
            }
            namesViewModel.loadRemoteNamesList(new
                    NamesRequestModel(gender, international, EMPTY_STRING, saint, top));
        }
    }

    @OnClick(R.id.rlFilterTop)
    public void onFilterTopClick() {
        if (!fav) {
            // Selecting top clears international and saint; a second tap only turns top off.
            if (!top) {
                international = false;
                top = true;
                saint = false;
                rlFilterGlobal.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
                rlFilterTop.setBackground(getResources().getDrawable(R.drawable.opaque_round_corners));
                rlFilterSaints.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
            } else {
                top = false;
                rlFilterTop.setBackground(getResources().getDrawable(R.drawable.transparent_round_corners));
            }
            Fragment namesFragment = getSupportFragmentManager().
                    findFragmentByTag(NamesListFragment.class.getSimpleName());
            if (namesFragment == null || !namesFragment.isVisible()) {
                namesViewModel.loadRemoteLetterNamesList(new
                        NamesRequestModel(gender, international, letter, saint, top));
                return;
            }
            namesViewModel.loadRemoteNamesList(new
                    NamesRequestModel(gender, international, EMPTY_STRING, saint, top));
        }
    }
}
