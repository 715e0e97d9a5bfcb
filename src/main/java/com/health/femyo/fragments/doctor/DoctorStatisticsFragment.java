/*
 * Shows a doctor's earnings breakdown for one month, picked from a spinner of months. onCreate
 * gets the view model and subscribes to its two LiveData streams, and onCreateView then requests
 * the month list. When months arrive, they fill the spinner and the first month's performance is
 * requested. Each performance result fills the text views, and choosing another month requests
 * that month's figures. The check counter skips the spinner's own initial selection event, so the
 * first month is not fetched twice.
 */
package com.health.femyo.fragments.doctor;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.femyo.R;
import com.health.femyo.networking.responses.PerformanceMonth;
import com.health.femyo.utils.AnalyticsManager;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.NumberUtils;
import com.health.femyo.viewmodels.DoctorStatisticsViewModel;

import java.util.List;

public class DoctorStatisticsFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Counts onItemSelected calls since the view was created; only calls after the first one
     * trigger a fetch.
     */
    private int check = 0;
    private DoctorStatisticsViewModel doctorStatisticsViewModel;
    /**
     * The last non-empty month list, kept so a spinner position can be mapped back to its month
     * string.
     */
    private List<String> monthsString;
    @BindView(R.id.acsMonths)
    AppCompatSpinner acsMonths;
    @BindView(R.id.tvEarnings)
    TextView tvEarnings;
    @BindView(R.id.tvCurrency)
    TextView tvCurrency;
    @BindView(R.id.tvTotalPaymentValue)
    TextView tvTotalPaymentValue;
    @BindView(R.id.tvConsultationsValue)
    TextView tvConsultationsValue;
    @BindView(R.id.tvPromotionsValue)
    TextView tvPromotionsValue;
    @BindView(R.id.tvFemyoCommissionValue)
    TextView tvFemyoCommissionValue;
    @BindView(R.id.tvPerformanceBonusValue)
    TextView tvPerformanceBonusValue;
    @BindView(R.id.tvPaymentMadeValue)
    TextView tvPaymentMadeValue;
    @BindView(R.id.tvAmountDueValue)
    TextView tvAmountDueValue;
    @BindView(R.id.tvConsultationsNumberValue)
    TextView tvConsultationsNumberValue;
    @BindView(R.id.tvPerformanceResponseValue)
    TextView tvPerformanceResponseValue;

    public DoctorStatisticsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DoctorStatisticsFragment.
     */
    public static DoctorStatisticsFragment newInstance() {
        DoctorStatisticsFragment fragment = new DoctorStatisticsFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The observers use the fragment itself as lifecycle owner and are registered once per
        // fragment instance, not once per view.
        doctorStatisticsViewModel = ViewModelProviders.of(this).get(DoctorStatisticsViewModel.class);
        initObservers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_doctor_statistics, container, false);
        ButterKnife.bind(this, view);

        // Requested on every view creation; the result arrives through the months observer set up
        // in initObservers.
        doctorStatisticsViewModel.getPaymentHistoryMonths();
        acsMonths.setOnItemSelectedListener(this);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initObservers() {
        doctorStatisticsViewModel.getMonthsHistoryLiveData().observe(this, new CustomObserver<List<String>>() {
            @Override
            public void onDataChanged(List<String> monthsStringsList) {
                // A null or empty list is ignored, leaving the spinner and the figures unchanged.
                if (monthsStringsList != null && monthsStringsList.size() > 0) {
                    monthsString = monthsStringsList;
                    setupSpinner(monthsStringsList);
                    // Index 0 matches the spinner's default selection, which onItemSelected skips,
                    // so this is the only fetch for the first month.
                    doctorStatisticsViewModel.getPerformance(monthsStringsList.get(0));
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onLogout() {

            }
        });

        doctorStatisticsViewModel.getPerformanceMonthLiveData().observe(this, new CustomObserver<PerformanceMonth>() {
            @Override
            public void onDataChanged(PerformanceMonth performanceMonth) {
                System.out.println(performanceMonth.toString());
                populateView(performanceMonth);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onLogout() {

            }
        });
    }

    /**
     * Money figures go through two-decimal formatting; the commission and the response rate are
     * inserted into string resource templates.
     */
    private void populateView(PerformanceMonth performanceMonth) {
        tvEarnings.setText(NumberUtils.formatFigureTwoPlaces(performanceMonth.getTotalEarnings()));
        tvTotalPaymentValue.setText(NumberUtils.formatFigureTwoPlaces(performanceMonth.getTotalEarnings()));
        tvConsultationsValue.setText(NumberUtils.formatFigureTwoPlaces(performanceMonth.getEarnings()));
        tvPromotionsValue.setText(NumberUtils.formatFigureTwoPlaces(performanceMonth.getSubvention()));
        tvFemyoCommissionValue.setText(getString(R.string.femyo_fee, NumberUtils.formatFigureTwoPlaces(performanceMonth.getFemyoFee())));
        tvPerformanceBonusValue.setText(NumberUtils.formatFigureTwoPlaces(performanceMonth.getPerformanceBonus()));
        tvPaymentMadeValue.setText(NumberUtils.formatFigureTwoPlaces(performanceMonth.getPayed()));
        // Amount due is total earnings minus the amount paid; for example, 120.5 earned and 100
        // paid gives 20.5 before formatting.
        tvAmountDueValue.setText(NumberUtils.formatFigureTwoPlaces(performanceMonth.getTotalEarnings() - performanceMonth.getPayed()));
        // The consultation count is shown as a plain number, without decimal formatting.
        tvConsultationsNumberValue.setText(String.valueOf(performanceMonth.getChatCount()));
        tvPerformanceResponseValue.setText(getString(R.string.performance_response_value, performanceMonth.getPerformance()));
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker tracker;
        if (getContext() != null) {
            tracker = AnalyticsManager.getInstance(getContext()).getDefaultTracker();
            if (tracker != null) {
                tracker.setScreenName(getClass().getSimpleName());
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }

    /**
     * Load the spinner with the months of work/payment
     *
     * @param monthsString the list composed of months as strings
     */
    private void setupSpinner(List<String> monthsString) {
        // Without a context the adapter is not set, so the spinner keeps whatever items it had.
        if (getContext() != null) {
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_spinner_doctor_statistics, monthsString);

            // The same item layout is used for the closed spinner and for its drop-down rows.
            spinnerAdapter.setDropDownViewResource(R.layout.item_spinner_doctor_statistics);
            acsMonths.setAdapter(spinnerAdapter);
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The first selection is fired by the spinner setup itself and is skipped
        if (++check > 1) {
            // The position indexes monthsString, which is the same list given to the spinner
            // adapter, so positions line up with month strings.
            if (monthsString != null && monthsString.size() > 0) {
                doctorStatisticsViewModel.getPerformance(monthsString.get(position));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        Log.d("TAG", "onNothingSelected: ");
    }

    /**
     * A recreated view builds a new spinner that fires its initial selection again, so the counter
     * must restart for that event to be skipped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Reset the value of the checker on the if statement
        check = 0;
    }
}
