/*
 * Shows names grouped under keys in a RecyclerView, fed by a NamesViewModel shared at activity
 * scope. onCreate fetches the view model from the host activity and starts observing its names
 * LiveData with the activity as lifecycle owner. Each emitted map becomes a list of NameItem, one
 * per key, which is handed to the adapter. The adapter is attached to the list in onViewCreated.
 * Errors show a toast, and a logout signal is forwarded to the host, which must be a
 * NamesToolActivity.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.patient.NamesToolActivity;
import com.health.femyo.adapters.NamesToolAdapter;
import com.health.femyo.networking.responses.NameItem;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.viewmodels.NamesViewModel;

import java.util.ArrayList;
import java.util.Map;

public class NamesListFragment extends Fragment {

    @BindView(R.id.rvNamesList)
    RecyclerView rvNamesList;

    /**
     * Created with the fragment, so data can arrive before the RecyclerView exists.
     * setupRecyclerView attaches this same instance later.
     */
    private NamesToolAdapter namesToolAdapter = new NamesToolAdapter();

    private NamesViewModel namesViewModel;

    /**
     * Receives the view model's results. Each callback uses whatever activity the fragment is
     * attached to at the moment it runs.
     */
    CustomObserver<Map<String, ArrayList<String>>> observer = new CustomObserver<Map<String, ArrayList<String>>>() {
        @Override
        public void onDataChanged(Map<String, ArrayList<String>> nameItems) {
            // A fresh list is built on every emission. For example, a map with key "A" mapped to
            // two names yields a single NameItem for "A" holding both names. Row order follows the
            // map's keySet iteration order.
            ArrayList<NameItem> namesData = new ArrayList<>();
            for (String key : nameItems.keySet()) {
                NameItem nameItem = new NameItem(key, nameItems.get(key));
                namesData.add(nameItem);
            }
            namesToolAdapter.onNewData(namesData);
        }

        @Override
        public void onError(String errorMessage) {
            // The error can arrive after the fragment is detached, when getActivity returns null.
            // In that case no toast is shown.
            if (getActivity() != null) {
                ErrorUtils.showToast(getActivity(), errorMessage);
            }
        }

        @Override
        public void onLogout() {
            // The cast below throws ClassCastException if the host is not a NamesToolActivity.
            if (getActivity() != null) {
                ((NamesToolActivity) getActivity()).logOut();
            }
        }
    };

    public NamesListFragment() {
    }

    /**
     * Stores an empty Bundle, so getArguments is non-null for instances made here.
     */
    public static NamesListFragment newInstance() {
        Bundle args = new Bundle();
        NamesListFragment fragment = new NamesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list_names, container, false);
        // Assigns rvNamesList from the inflated root. It must happen before onViewCreated uses the
        // list.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity returns the same view model instance the host and its other
        // fragments get. getActivity is non-null here because onCreate runs after attach.
        namesViewModel = ViewModelProviders.of(getActivity()).get(NamesViewModel.class);
        initObserver();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initObserver() {
        // With the activity as owner, the observation follows the activity's lifecycle, not the
        // fragment view's.
        namesViewModel.getNamesLiveData().observe(getActivity(),
                observer);
    }

    /**
     * Requires rvNamesList to be bound already. The divider draws a vertical-list separator
     * between rows.
     */
    private void setupRecyclerView() {
        rvNamesList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNamesList.setAdapter(namesToolAdapter);
        rvNamesList.addItemDecoration(new DividerItemDecoration(rvNamesList.getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // removeObservers with the activity as owner drops every observer on this LiveData
        // registered against that activity, not only this fragment's.
        namesViewModel.getNamesLiveData().removeObservers(getActivity());
    }
}
