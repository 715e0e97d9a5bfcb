/*
 * Shows weight, height, BMI and fat, which come from a repository-backed view model, and lets the
 * user add a weight, change the height or delete the last entry. A click opens the value dialog,
 * which calls onConfirmClick. That calls the view model, whose result arrives on one of three
 * LiveData. All three share one observer that calls loadRemoteWeight. The weight observer then
 * fills the views and hides the progress bar. The bar is shown before every request and hidden on
 * data or on error.
 */
package com.health.femyo.activities.patient;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.fragments.patient.DialogFragmentWeightTool;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.WeightData;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.Navigator;
import com.health.femyo.viewmodels.WeightViewModel;

import java.text.DecimalFormat;

import okhttp3.ResponseBody;

/**
 * The weight tool: the current, initial and gained weight, the height, BMI and fat. Tapping the
 * weight adds a new entry, tapping the height changes it, and the delete button removes the last
 * entry. Every change reloads the values.
 */
public class WeightActivity extends BaseActivity implements View.OnClickListener,
        DialogFragmentWeightTool.OnConfirmClickCallback {

    /**
     * The fragment manager tag under which the value dialog is shown.
     */
    private static final String TAG_WEIGHT_DIALOG = "weight_dialog";

    private WeightViewModel viewModel;
    private ProgressBar progressBar;
    private TextView tvCurrentWeight;
    private TextView tvInitialWeight;
    private TextView tvDeltaWeight;
    private TextView tvHeight;
    private TextView tvBmi;
    private TextView tvFat;
    // One optional decimal: 62.0 shows as "62", 62.34 as "62.3".
    private DecimalFormat decimalFormat = new DecimalFormat("#.#");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_patient_pregnancy_values);

        // This lookup has to follow setContentView, or findViewById returns null.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarBackButton(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar.
        getSupportActionBar().setTitle(R.string.weight_title);

        progressBar = findViewById(R.id.progress_bar);
        tvCurrentWeight = findViewById(R.id.tv_current_weight);
        tvInitialWeight = findViewById(R.id.tv_initial_weight);
        tvDeltaWeight = findViewById(R.id.tv_delta_weight);
        tvHeight = findViewById(R.id.tv_height);
        tvBmi = findViewById(R.id.tv_bmi);
        tvFat = findViewById(R.id.tv_fat);
        findViewById(R.id.llWeightData).setOnClickListener(this);
        findViewById(R.id.llHeightData).setOnClickListener(this);
        findViewById(R.id.btn_delete_last_weight).setOnClickListener(this);

        // The view model is built with new rather than through ViewModelProviders, so it is not
        // kept across configuration changes; a rotation builds a new one and loads again.
        viewModel = new WeightViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));
        // The observers are attached before the first load is started.
        addObservers();
        progressBar.setVisibility(View.VISIBLE);
        viewModel.loadRemoteWeight();
    }

    private void addObservers() {
        viewModel.getLiveDataWeight().observe(this, new CustomObserver<WeightData>() {
            @Override
            public void onDataChanged(WeightData weightData) {
                progressBar.setVisibility(View.GONE);
                // Current, initial and delta weights go through formatWeight. Height goes into its
                // own format string. BMI and fat are shown with the decimal format alone.
                tvCurrentWeight.setText(formatWeight(weightData.getCurrentWeight()));
                tvInitialWeight.setText(formatWeight(weightData.getInitialWeight()));
                tvDeltaWeight.setText(formatWeight(weightData.getDeltaWeight()));
                // For example, a height of 165.0 is formatted as "165" and placed into
                // weight_height_format.
                tvHeight.setText(getString(R.string.weight_height_format, decimalFormat.format(weightData.getHeight())));
                tvBmi.setText(decimalFormat.format(weightData.getBmi()));
                tvFat.setText(decimalFormat.format(weightData.getFat()));
            }

            @Override
            public void onError(String message) {
                progressBar.setVisibility(View.GONE);
                ErrorUtils.showToast(WeightActivity.this, message);
            }

            @Override
            public void onLogout() {
                Navigator.navigateAndClearBackStackTo(WeightActivity.this, LoginActivity.class);
            }
        });
        // Adding a weight, changing the height and deleting all end the same way.
        CustomObserver<ResponseBody> reloadObserver = new CustomObserver<ResponseBody>() {
            @Override
            public void onDataChanged(ResponseBody data) {
                // The progress bar stays visible through this reload until the weight observer
                // hides it.
                viewModel.loadRemoteWeight();
            }

            @Override
            public void onError(String message) {
                // A failed change hides the bar and leaves the values from the last successful
                // load on screen.
                progressBar.setVisibility(View.GONE);
                ErrorUtils.showToast(WeightActivity.this, message);
            }

            @Override
            public void onLogout() {
                Navigator.navigateAndClearBackStackTo(WeightActivity.this, LoginActivity.class);
            }
        };
        // The same observer instance is attached to all three results, so they behave alike.
        viewModel.getLiveDataAddWeight().observe(this, reloadObserver);
        viewModel.getLiveDataUpdateHeight().observe(this, reloadObserver);
        viewModel.getLiveDataDelete().observe(this, reloadObserver);
    }

    /**
     * Formats the number first, then puts it into the resource pattern; for example, 62.34f
     * becomes "62.3" inside string_weight_format.
     */
    private String formatWeight(float weight) {
        return String.format(getString(R.string.string_weight_format), decimalFormat.format(weight));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llWeightData:
            case R.id.llHeightData:
                // The dialog reports back the id it was opened with, which tells weight from
                // height.
                DialogFragmentWeightTool.newInstance(v.getId()).show(getSupportFragmentManager(), TAG_WEIGHT_DIALOG);
                break;
            // The delete is sent right away, with no confirmation step.
            case R.id.btn_delete_last_weight:
                progressBar.setVisibility(View.VISIBLE);
                viewModel.deleteWeight();
                break;
        }
    }

    @Override
    public void onConfirmClick(float value, int valueType) {
        progressBar.setVisibility(View.VISIBLE);
        // valueType is the view id passed to newInstance. Only llHeightData means height; any
        // other id is sent as a weight.
        if (valueType == R.id.llHeightData) {
            viewModel.updateHeight(value);
        } else {
            viewModel.sendWeight(value);
        }
    }
}
