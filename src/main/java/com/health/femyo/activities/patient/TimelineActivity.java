/*
 * Shows the pregnancy timeline from a view model that is scoped to this activity. Two LiveData
 * streams are observed. The timeline stream fills the adapter and hides the progress bar. The
 * check/uncheck stream only acts on failure. On either stream, a logout signal opens the login
 * screen with the back stack cleared. The first load starts only after both observers are
 * attached.
 */
package com.health.femyo.activities.patient;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.adapters.TimelineAdapter;
import com.health.femyo.networking.responses.TimelineEvent;
import com.health.femyo.networking.responses.TimelineResponse;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.Navigator;
import com.health.femyo.viewmodels.TimelineViewModel;

import okhttp3.ResponseBody;

/**
 * The pregnancy timeline. Tapping an activity's icon checks or unchecks it on the server; the
 * adapter shows the new state at once, and a failed request reloads the timeline to undo it.
 */
public class TimelineActivity extends BaseActivity implements TimelineAdapter.TimelineEventClickListener {

    private TimelineViewModel viewModel;
    private TimelineAdapter adapter;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbarWithTitleAndBackButton(toolbar, R.string.timeline_title);
        progressBar = findViewById(R.id.progress_bar);
        RecyclerView recyclerView = findViewById(R.id.timeline_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Passing this activity as the listener sends taps on rows to onEventClicked.
        adapter = new TimelineAdapter(this);
        recyclerView.setAdapter(adapter);

        // ViewModelProviders keeps the same model across configuration changes for this activity.
        viewModel = ViewModelProviders.of(this).get(TimelineViewModel.class);
        viewModel.getTimelineActivities().observe(this, new CustomObserver<TimelineResponse>() {
            @Override
            public void onDataChanged(TimelineResponse timeline) {
                progressBar.setVisibility(View.GONE);
                // Replaces the adapter's data with the list and the last menstruation value, both
                // taken from the same response.
                adapter.setData(timeline.getTimelineActivities(), timeline.getLastMenstruation());
            }

            @Override
            public void onError(String message) {
                progressBar.setVisibility(View.GONE);
                ErrorUtils.showToast(TimelineActivity.this, message);
            }

            @Override
            public void onLogout() {
                Navigator.navigateAndClearBackStackTo(TimelineActivity.this, LoginActivity.class);
            }
        });
        viewModel.getCheckUncheckLiveData().observe(this, new CustomObserver<ResponseBody>() {
            @Override
            public void onDataChanged(ResponseBody data) {
                // The adapter already shows the new state.
            }

            @Override
            public void onError(String message) {
                ErrorUtils.showToast(TimelineActivity.this, message);
                // The reload answers on the timeline observer above, which resets the adapter; no
                // progress bar is shown while it runs.
                viewModel.loadMyTimeline();
            }

            @Override
            public void onLogout() {
                Navigator.navigateAndClearBackStackTo(TimelineActivity.this, LoginActivity.class);
            }
        });

        // Either timeline outcome hides the bar again; a logout leaves the screen instead.
        progressBar.setVisibility(View.VISIBLE);
        viewModel.loadMyTimeline();
    }

    /**
     * Receives the state the event had before the tap. The server knows events by their code, not
     * by their id.
     */
    @Override
    public void onEventClicked(@NonNull TimelineEvent event) {
        // CHECKED sends an uncheck, and any other state sends a check; for example, an unchecked
        // event sends a check.
        if (event.getState() == TimelineEvent.State.CHECKED) {
            viewModel.uncheckTimeleEvent(event.getEventCode());
        } else {
            viewModel.checkTimeleEvent(event.getEventCode());
        }
    }
}
