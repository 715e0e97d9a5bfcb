/*
 * Shows the third subscription step: the chosen price, the plan period, the day the free period
 * ends and the day of the first charge. On Finish it either subscribes at once or opens card
 * validation. Arguments from newInstance carry the price and SubscriptionType. onCreate takes the
 * activity-scoped ViewModel and starts observing the patient profile, and onCreateView then binds
 * views, fills in the dates and asks the ViewModel for a fresh profile. The observer stores
 * havePaymentToken and patientId, which onFinishClick reads, so Finish acts on the defaults false
 * and 0 until a profile arrives. The host is cast to SubscriptionsActivity for navigation, the
 * toolbar and logout.
 */
package com.health.femyo.fragments.patient.subscriptions;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.health.femyo.R;
import com.health.femyo.activities.patient.SubscriptionsActivity;
import com.health.femyo.networking.requests.PatientProfile;
import com.health.femyo.networking.responses.SubscriptionType;
import com.health.femyo.storage.PatientProfileLocal;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.DateUtils;
import com.health.femyo.viewmodels.SubscriptionsViewModel;

import java.util.Calendar;
import java.util.Date;

public class ThirdStepSubscriptionsFragment extends Fragment {
    public static final String TAG = "ThirdStepSubscriptionsFragment";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvSubscriptionValue)
    TextView tvSubscriptionValue;
    @BindView(R.id.tvFreeSubscriptionDate)
    TextView tvFreeSubscriptionDate;
    @BindView(R.id.tvFirstSubscriptionPaymentDate)
    TextView tvFirstSubscriptionPaymentDate;
    @BindView(R.id.tvPeriod)
    TextView tvPeriod;


    /**
     * Scoped to the activity, so this is the same instance, with the same LiveData, as any other
     * caller that asks ViewModelProviders for it on that activity.
     */
    private SubscriptionsViewModel subscriptionsViewModel;
    /**
     * Filled by the profile observer; onFinishClick branches on this flag and passes patientId to
     * card validation.
     */
    private boolean havePaymentToken;
    private long patientId;
    private PatientProfile patientProfile;
    private SubscriptionType subscriptionType;

    /**
     * Both values go into the argument Bundle so they survive fragment recreation; initViews reads
     * them back under the same two keys.
     */
    public static ThirdStepSubscriptionsFragment newInstance(final int subscriptionValue, final SubscriptionType subscriptionType) {
        Bundle args = new Bundle();
        args.putInt("subscriptionValue", subscriptionValue);
        args.putParcelable("subscriptionType", subscriptionType);
        ThirdStepSubscriptionsFragment fragment = new ThirdStepSubscriptionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btFinish)
    public void onFinishClick() {
        // Without a stored payment token the user is sent to card validation; with one, the
        // subscription request goes straight through the ViewModel.
        if (!havePaymentToken) {
            if (getActivity() != null) {
                Fragment fragment = null;
                if (getFragmentManager() != null) {
                    // A CardValidationFragment already known to the manager under its tag is shown
                    // again instead of a second one being created.
                    fragment = getFragmentManager().findFragmentByTag(CardValidationFragment.TAG);
                }
                if (fragment == null) {
                    fragment = CardValidationFragment.newInstance(patientId, subscriptionType.getId());
                }
                ((SubscriptionsActivity) getActivity()).replaceFragment(fragment, CardValidationFragment.TAG);
            }
        } else {
            subscriptionsViewModel.subscribe(subscriptionType.getId());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initObservers right below dereferences subscriptionsViewModel, so it relies on the
        // activity being attached at this point.
        if (getActivity() != null)
            subscriptionsViewModel = ViewModelProviders.of(getActivity()).get(SubscriptionsViewModel.class);
        initObservers();
    }

    private void initObservers() {
        // With the fragment as lifecycle owner, LiveData stops delivering after onDestroy and
        // removes the observer by itself.
        subscriptionsViewModel.getLiveDataPatientProfile().observe(this, new CustomObserver<PatientProfile>() {
            @Override
            public void onDataChanged(PatientProfile object) {
                havePaymentToken = object.isHavePaymentToken();
                patientId = object.getId();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLogout() {
                if (getActivity() != null) {
                    ((SubscriptionsActivity) getActivity()).logOut();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_third_step_subscription, container, false);
        // Read from local storage rather than from the observed LiveData; initViews needs it for
        // hasReferral, so it must be loaded first.
        patientProfile = PatientProfileLocal.getInstance().getProfileLocal();
        initViews(view);
        setupToolbar();
        // The response arrives in the observer registered in onCreate and refreshes
        // havePaymentToken and patientId.
        subscriptionsViewModel.makeRequestGetProfile();
        return view;
    }

    public void initViews(@NonNull final View view) {
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            tvSubscriptionValue.setText(String.valueOf(getArguments().getInt("subscriptionValue")));
            // subscriptionType is set only here, so the switch below and onFinishClick depend on
            // this view having been created with arguments.
            subscriptionType = getArguments().getParcelable("subscriptionType");
        }
        // Both dates start as now, and that is what gets displayed for a plan type the switch does
        // not match.
        Date startDate = new Date();
        Date endDate = new Date();
        final Calendar calendar = Calendar.getInstance();

        // Free period lasts one month (two with a referral); the first payment is due the day after
        switch (subscriptionType.getSubscriptionType()) {
            case "GLOBAL1":
                calendar.add(Calendar.MONTH, patientProfile.hasReferral() ? 2 : 1);
                endDate = calendar.getTime();
                // Calendar clamps the month step, so on the 31st before a 30-day month the end
                // date becomes the 30th, and adding a day puts the first payment on the 1st of the
                // month after.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                startDate = calendar.getTime();

                tvPeriod.setText(getString(R.string.monthly_period));
                break;
            case "GLOBAL12":
                // Same date arithmetic as GLOBAL1; only the period label differs.
                calendar.add(Calendar.MONTH, patientProfile.hasReferral() ? 2 : 1);
                endDate = calendar.getTime();
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                startDate = calendar.getTime();

                tvPeriod.setText(getString(R.string.annual_period));
                break;
        }
        // Each formatted date is substituted into its resource's format placeholder, and the
        // result is then parsed by Html.fromHtml so the resource can carry markup.
        tvFreeSubscriptionDate.setText(Html.fromHtml(String.format(getString(R.string.free_until_date), DateUtils.convertDateToString(endDate))));
        tvFirstSubscriptionPaymentDate.setText(Html.fromHtml(String.format(getString(R.string.first_payment_date_description), DateUtils.convertDateToString(startDate))));
    }

    public void setupToolbar() {
        // The navigation click calls onBackPressed, so the toolbar arrow behaves like the system
        // back key.
        if (getActivity() != null) {
            ((SubscriptionsActivity) getActivity()).setupToolbar(toolbar, v -> getActivity().onBackPressed());
        }
    }
}
