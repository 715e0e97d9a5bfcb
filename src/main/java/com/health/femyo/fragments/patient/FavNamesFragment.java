/*
 * Lists favorite names in a vertical list with dividers and lets a tap add a name to favorites or
 * remove it. Data comes from a NamesViewModel held at activity scope, so the fragment works on the
 * same instance as the activity's other fragments. Observers are registered in onCreate and pass
 * new lists to the adapter. An optional letter argument sets a header that, when tapped, asks
 * NamesToolActivity to switch fragments. The host must be NamesToolActivity, since the header-tap
 * and logout handlers cast to it.
 */
package com.health.femyo.fragments.patient;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.patient.NamesToolActivity;
import com.health.femyo.adapters.FavNameToolAdapter;
import com.health.femyo.networking.responses.FavoriteName;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.viewmodels.NamesViewModel;

import java.util.ArrayList;

import okhttp3.ResponseBody;

public class FavNamesFragment extends Fragment implements FavNameToolAdapter.AdapterCallback {

    public static final String LETTER = "letter";
    /**
     * Created in the constructor, before any view exists, so observers can hand it data even
     * before the list is set up.
     */
    private FavNameToolAdapter favNamesToolAdapter;

    @BindView(R.id.rvFavNamesList)
    RecyclerView rvFavNamesList;

    @BindView(R.id.tvLetterHeader)
    TextView tvLetterHeader;

    private NamesViewModel namesViewModel;

    public static FavNamesFragment newInstance(String letter) {
        Bundle args = new Bundle();
        args.putString(LETTER, letter);
        FavNamesFragment fragment = new FavNamesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the adapter with this fragment as its click callback; newInstance relies on this
     * public no-argument constructor.
     */
    public FavNamesFragment() {
        favNamesToolAdapter = new FavNameToolAdapter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // Scoped to the activity, so every fragment of that activity receives the same
            // instance, and it survives configuration changes.
            namesViewModel = ViewModelProviders.of(getActivity()).get(NamesViewModel.class);
        }
        // Registered in onCreate, which runs once per fragment instance, so observers are not
        // added again each time the view is rebuilt.
        initObservers();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav_names, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();

        if (getArguments() != null) {
            // A missing letter defaults to the empty string, which hides the header; any other
            // text is shown as the header.
            String letter = getArguments().getString(LETTER, "");
            if (letter.equals("")) {
                tvLetterHeader.setVisibility(View.GONE);
            } else {
                tvLetterHeader.setVisibility(View.VISIBLE);
                tvLetterHeader.setText(letter);
            }
        }
        tvLetterHeader.setOnClickListener(clickedView -> {
            if (getActivity() != null) {
                ((NamesToolActivity) getActivity()).replaceFragmentFromFav();
            }
        });
    }

    private void initObservers() {
        // Observed with the fragment's own lifecycle, so updates stop when the fragment is
        // destroyed.
        namesViewModel.getFavNamesLiveData().observe(this, new CustomObserver<ArrayList<FavoriteName>>() {

            @Override
            public void onDataChanged(ArrayList<FavoriteName> data) {
                favNamesToolAdapter.onNewData(data);
            }

            @Override
            public void onError(String errorDescription) {
                if (getActivity() != null) {
                    ErrorUtils.showToast(getActivity(), errorDescription);
                }
            }

            @Override
            public void onLogout() {
                if (getActivity() != null) {
                    ((NamesToolActivity) getActivity()).logOut();
                }
            }
        });

        namesViewModel.getAddRemoveLiveData().observe(this, new CustomObserver<ResponseBody>() {

            // A successful add or remove needs no change here; only errors and logout are handled.
            @Override
            public void onDataChanged(ResponseBody data) {

            }

            @Override
            public void onError(String errorDescription) {
                if (getActivity() != null) {
                    ErrorUtils.showToast(getActivity(), errorDescription);
                }
            }

            @Override
            public void onLogout() {
                if (getActivity() != null) {
                    ((NamesToolActivity) getActivity()).logOut();
                }
            }
        });
    }

    private void setupRecyclerView() {
        rvFavNamesList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFavNamesList.setAdapter(favNamesToolAdapter);
        rvFavNamesList.addItemDecoration(new DividerItemDecoration(rvFavNamesList.getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onItemClicked(FavoriteName name) {
        // The name's favorite flag chooses the call: false removes the name and true adds it, each
        // identified by its name string.
        if (!name.isFavorite()) {
            namesViewModel.removeFavName(name.getName());
        } else {
            namesViewModel.addFavName(name.getName());
        }
    }
}
