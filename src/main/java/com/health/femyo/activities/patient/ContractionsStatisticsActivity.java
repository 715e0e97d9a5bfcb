/*
 * Shows contraction history passed in through the launching Intent as two bar charts and a list,
 * or a no-data message when nothing was passed. onCreate keeps the screen on, inflates the layout
 * and binds views, then runs initToolbar, getBundle and initViews in that order. getBundle must
 * come before initViews because initViews reads the contractionsHistoryModels field that getBundle
 * fills. The same list feeds both charts, as copies, and the history adapter.
 */
package com.health.femyo.activities.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.adapters.ContractionsHistoryAdapter;
import com.health.femyo.storage.models.ContractionsHistoryModel;
import com.health.femyo.utils.BarGraphUtils;

import java.util.ArrayList;

public class ContractionsStatisticsActivity extends BaseActivity {
    public static final String TAG = ContractionsStatisticsActivity.class.getName();
    /**
     * Passed to both BarGraphUtils calls along with the bar colours, so changing it changes both
     * charts at once.
     */
    public static final int NO_CHART_ELEMENTS = 10;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.chartIntervals)
    BarChart chartIntervals;
    @BindView(R.id.chartContractions)
    BarChart chartContractions;
    @BindView(R.id.rvHistory)
    RecyclerView rvHistory;
    @BindView(R.id.container)
    NestedScrollView container;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    /**
     * Filled only by getBundle. It stays null when the Intent has no historyContractionsData
     * extra, and initViews treats that the same as an empty list.
     */
    private ArrayList<ContractionsHistoryModel> contractionsHistoryModels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_contractions_statistics);
        // Binding must follow setContentView, since the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        initToolbar();
        getBundle();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    void initToolbar() {
        setSupportActionBar(toolbar);
        setToolbarBackButton(toolbar);
        setTitle(getResources().getString(R.string.contractions_statistics_title));
    }

    void initViews() {
        // A null or empty list hides the whole scroll container and shows tvNoData, so neither
        // chart nor the adapter is set up in that case.
        if (contractionsHistoryModels == null || contractionsHistoryModels.size() <= 0) {
            container.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            // Each chart gets its own shallow clone of the list, so reordering or removal done on
            // one chart's list does not reach the other chart or the adapter; the model objects
            // themselves are still shared.
            BarGraphUtils.setIntervalsDataGraph(chartIntervals, (ArrayList<ContractionsHistoryModel>) contractionsHistoryModels.clone(), getResources().getColor(R.color.chartBarColor), NO_CHART_ELEMENTS, getResources().getColor(R.color.colorPrimary), 4);
            BarGraphUtils.setContractionsDataGraph(chartContractions, (ArrayList<ContractionsHistoryModel>) contractionsHistoryModels.clone(), getResources().getColor(R.color.chartBarColor), NO_CHART_ELEMENTS, getResources().getColor(R.color.colorPrimary), 4);
            initRecyclerView();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvHistory.setLayoutManager(layoutManager);
        rvHistory.setItemAnimator(new DefaultItemAnimator());
        // The list sits inside the NestedScrollView, so its own scrolling is turned off and the
        // outer container scrolls the charts and the list together.
        rvHistory.setNestedScrollingEnabled(false);
        ContractionsHistoryAdapter adapter = new ContractionsHistoryAdapter(contractionsHistoryModels, this);
        rvHistory.setAdapter(adapter);
        // Brings the container back to the top once the adapter has been attached.
        container.fullScroll(ScrollView.FOCUS_UP);
    }

    private void getBundle() {
        Intent intentExtra = getIntent();
        if (intentExtra != null) {
            // getSerializableExtra returns null when the key is absent, which initViews then
            // handles as having no data.
            contractionsHistoryModels = (ArrayList<ContractionsHistoryModel>) intentExtra.getSerializableExtra("historyContractionsData");
        }
    }
}
