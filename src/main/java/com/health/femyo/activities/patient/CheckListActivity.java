/*
 * Lists the patient's checklist items fetched through CheckListViewModel and saves the edits made
 * in the list. onCreate starts the swipe spinner and then observes the items LiveData. Data builds
 * a fresh CheckListAdapter and shows the list and save button; an error shows the empty image
 * instead; a logout flag clears the back stack to login. Pulling to refresh fetches again, and the
 * same observer receives the result. The save button sends the adapter's current list and closes
 * the screen on success.
 */
package com.health.femyo.activities.patient;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.adapters.CheckListAdapter;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.CheckListItem;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.Navigator;
import com.health.femyo.viewmodels.CheckListViewModel;
import com.health.femyo.viewmodels.DataWrapper;

import java.util.List;

public class CheckListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.rv_checklist)
    RecyclerView recyclerViewChecklist;
    @BindView(R.id.check_list_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_empty_data)
    ImageView imageViewEmptyData;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.progress_bar_update_check_list)
    ProgressBar progressBarUpdateCheckList;
    private CheckListViewModel viewModel;
    /**
     * Replaced on every successful load and null until the first data arrives; the save handler
     * ignores clicks while it is null.
     */
    private CheckListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list);
        ButterKnife.bind(this);
        setToolbarBackButton(toolbar);
        btnSave.setOnClickListener(this);
        btnSave.setAllCaps(false);
        // Views are set up before the observer is attached, so setupData and the adapter find them
        // ready.
        setupRecyclerView();
        setupSwipeRefreshLayout();

        initToolbar();

        viewModel = new CheckListViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));
        viewModel.getCheckListItems().observe(this, new Observer<DataWrapper<List<CheckListItem>>>() {
            @Override
            public void onChanged(@Nullable DataWrapper<List<CheckListItem>> wrapper) {

                // With data, the error is not checked. With neither data nor an error, no view
                // changes and the spinner keeps running.
                List<CheckListItem> items = wrapper.getData();
                if (items != null) {
                    // A new adapter is set for each result, so the save button afterwards works on
                    // the newest adapter's list.
                    adapter = new CheckListAdapter(items);
                    recyclerViewChecklist.setAdapter(adapter);
                    setupData(false);
                } else {
                    if (wrapper.getError() != null)
                        setupData(true);
                    if (wrapper.getLogout())
                        Navigator.navigateAndClearBackStackTo(CheckListActivity.this, LoginActivity.class);
                }
            }
        });
    }


    /**
     * Sets the toolbar as the action bar and then sets the back button again; onCreate has already
     * called setToolbarBackButton once before this.
     */
    void initToolbar() {
        setSupportActionBar(toolbar);
        setToolbarBackButton(toolbar);
        setTitle(getResources().getString(R.string.label_checklist));
    }

    /**
     * isEmpty toggles the views inversely. True shows the empty image and hides the list and the
     * save button; false does the reverse. Both cases stop the refresh spinner.
     */
    private void setupData(boolean isEmpty) {
        btnSave.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        imageViewEmptyData.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerViewChecklist.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The result arrives through the getCheckListItems observer registered in onCreate, which
        // also stops the spinner.
        viewModel.requestCheckListItems();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewChecklist.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerViewChecklist.getContext(),
                layoutManager.getOrientation());
        recyclerViewChecklist.addItemDecoration(dividerItemDecoration);
    }

    private void setupSwipeRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // The spinner starts on so the first load shows progress; setupData turns it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Clicks before the first list arrives do nothing, because adapter is still null.
                if (adapter != null) {
                    progressBarUpdateCheckList.setVisibility(View.VISIBLE);
                    // Each click observes the LiveData returned for this update, with this
                    // activity as lifecycle owner.
                    viewModel.updateCheckListLiveData(adapter.getList()).observe(this, new Observer<DataWrapper<Boolean>>() {
                        @Override
                        public void onChanged(@Nullable DataWrapper<Boolean> wrapper) {
                            // A non-null result shows the success toast and closes the screen.
                            Boolean data = wrapper.getData();
                            if (data != null) {
                                ErrorUtils.showToast(CheckListActivity.this, getString(R.string.toast_message_checklist_update_successful));
                                finish();
                            }
                            if (wrapper.getError() != null) {
                                ErrorUtils.showToast(CheckListActivity.this, wrapper.getError());
                            }
                            if (wrapper.getLogout())
                                Navigator.navigateAndClearBackStackTo(CheckListActivity.this, LoginActivity.class);

                            // The progress bar is hidden after every result, whether it succeeded,
                            // failed or asked for logout.
                            progressBarUpdateCheckList.setVisibility(View.GONE);
                        }
                    });
                }
                break;
        }

    }
}
