/*
 * Second step of subscribing: loads the available subscription types, shows two prices and lets
 * the user pick one before going on to the third step. The types are requested each time the view
 * is created and arrive through an observer registered once in onCreate, which keeps the matching
 * types in fields. The chosen plan lives only in the visibility of two view groups: the click
 * handlers switch them and onConfirmClick reads them back. The free-month texts depend on whether
 * the cached patient profile has a referral.
 */
package com.health.femyo.fragments.patient.subscriptions;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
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
import com.health.femyo.viewmodels.SubscriptionsViewModel;

import java.util.List;

public class SecondStepSubscriptionsFragment extends Fragment {
    public static final String TAG = SecondStepSubscriptionsFragment.class.getSimpleName();

    @BindView(R.id.tvHigherPaymentValueLeft)
    TextView tvHigherPaymentValueLeft;
    @BindView(R.id.tvLowerPaymentValueLeft)
    TextView tvLowerPaymentValueLeft;
    @BindView(R.id.tvHigherPaymentValueRight)
    TextView tvHigherPaymentValueRight;
    @BindView(R.id.tvLowerPaymentValueRight)
    TextView tvLowerPaymentValueRight;
    @BindView(R.id.groupLeftSelected)
    Group groupLeftSelected;
    @BindView(R.id.groupRightSelected)
    Group groupRightSelected;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textView27)
    TextView cancelFreeAnytimeTv;
    @BindView(R.id.textView24)
    TextView amountFreeSubscriptionMonthsTv;
    @BindView(R.id.textView26)
    TextView payOnceYearlyTv;

    private SubscriptionsViewModel subscriptionsViewModel;
    /**
     * Both stay null until a loaded list holds the matching type code; a later list without a
     * match keeps the earlier value.
     */
    private SubscriptionType subscriptionTypeLower;
    private SubscriptionType subscriptionTypeHigher;
    private PatientProfile patientProfile;


    /**
     * A tap on the higher-payment container shows the right group and hides the left, which
     * onConfirmClick maps to the higher plan.
     */
    @OnClick(R.id.vHigherPaymentContainerLeft)
    public void onRightClick() {
        groupRightSelected.setVisibility(View.VISIBLE);
        groupLeftSelected.setVisibility(View.GONE);
    }

    /**
     * A tap on the lower-payment container shows the left group, which onConfirmClick maps to the
     * lower plan.
     */
    @OnClick(R.id.vLowerPaymentContainerRight)
    public void onLeftClick() {
        groupRightSelected.setVisibility(View.GONE);
        groupLeftSelected.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btConfirm)
    public void onConfirmClick() {
        if (getActivity() == null)
            return;
        // Nothing is confirmed until the chosen plan has come.
        if ((groupLeftSelected.getVisibility() == View.VISIBLE ? subscriptionTypeLower : subscriptionTypeHigher) == null)
            return;

        Fragment thirdStepFragment = null;
        if (getFragmentManager() != null)
            thirdStepFragment = getFragmentManager().findFragmentByTag(ThirdStepSubscriptionsFragment.TAG);

        int amount;
        SubscriptionType subscriptionType;
        // An instance already stored under the third step's tag is reused as it is; amount and
        // type are read only when a new one is built. Example: left group visible gives the lower
        // type and its amount; any other state gives the higher type.
        if (thirdStepFragment == null) {
            if (groupLeftSelected.getVisibility() == View.VISIBLE) {
                amount = subscriptionTypeLower.getAmount();
                subscriptionType = subscriptionTypeLower;
            }
            else {
                amount = subscriptionTypeHigher.getAmount();
                subscriptionType = subscriptionTypeHigher;
            }
            thirdStepFragment = ThirdStepSubscriptionsFragment.newInstance(amount, subscriptionType);
        }

        ((SubscriptionsActivity) getActivity()).replaceFragment(thirdStepFragment, ThirdStepSubscriptionsFragment.TAG);
    }

    public static SecondStepSubscriptionsFragment newInstance() {
        Bundle args = new Bundle();

        SecondStepSubscriptionsFragment fragment = new SecondStepSubscriptionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained through ViewModelProviders, so this fragment gets the same view model back
        // across configuration changes.
        subscriptionsViewModel = ViewModelProviders.of(this).get(SubscriptionsViewModel.class);
        initObservers();
    }

    @Override
    public void onResume() {
        super.onResume();
        patientProfile = PatientProfileLocal.getInstance().getProfileLocal();

        // The branches differ only in resources and the numbers passed: with a referral the plural
        // quantity and its argument are 2 and the yearly text gets 14; without one they are 1 and
        // 13.
        if (patientProfile.hasReferral()) {
            cancelFreeAnytimeTv.setText(getString(R.string.cancel_anytime_free_with_invitation));
            amountFreeSubscriptionMonthsTv.setText(getResources().getQuantityString(R.plurals.amount_free_subscription_month, 2, 2));
            payOnceYearlyTv.setText(getString(R.string.one_year_description, 14));
        }
        else {
            cancelFreeAnytimeTv.setText(getString(R.string.cancel_anytime_free));
            amountFreeSubscriptionMonthsTv.setText(getResources().getQuantityString(R.plurals.amount_free_subscription_month, 1, 1));
            payOnceYearlyTv.setText(getString(R.string.one_year_description, 13));
        }
    }

    private void initObservers() {
        subscriptionsViewModel.getLiveDataGetSubscriptionType().observe(this, new CustomObserver<List<SubscriptionType>>() {
            @Override
            public void onDataChanged(List<SubscriptionType> subscriptionTypes) {
                // update UI with data
                SubscriptionType subscriptionTypeLowerLocal = null;
                SubscriptionType subscriptionTypeHigherLocal = null;
                // Types are matched by code: "GLOBAL1" fills the lower fields and "GLOBAL12" the
                // higher ones. With duplicates the last match wins; with no match that side's
                // texts and field stay as they were.
                for (SubscriptionType subscriptionType: subscriptionTypes) {
                    if (subscriptionType.getSubscriptionType().equals("GLOBAL1")) {
                        subscriptionTypeLowerLocal = subscriptionType;
                    }
                    if (subscriptionType.getSubscriptionType().equals("GLOBAL12")) {
                        subscriptionTypeHigherLocal = subscriptionType;
                    }
                }

                if (subscriptionTypeLowerLocal != null) {
                    // Left and right views get the same lower amount, written as a plain integer
                    // through String.valueOf.
                    tvLowerPaymentValueLeft.setText(String.valueOf(subscriptionTypeLowerLocal.getAmount()));
                    tvLowerPaymentValueRight.setText(String.valueOf(subscriptionTypeLowerLocal.getAmount()));
                    subscriptionTypeLower = subscriptionTypeLowerLocal;
                }

                if (subscriptionTypeHigherLocal != null) {
                    tvHigherPaymentValueLeft.setText(String.valueOf(subscriptionTypeHigherLocal.getAmount()));
                    tvHigherPaymentValueRight.setText(String.valueOf(subscriptionTypeHigherLocal.getAmount()));
                    subscriptionTypeHigher = subscriptionTypeHigherLocal;
                }
            }

            @Override
            public void onError(String err) {
                // show the error msg
                Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLogout() {
                // if the response said to logout
                if (getActivity() != null)
                    ((SubscriptionsActivity) getActivity()).logOut();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_second_step_subscription, container, false);
        initViews(v);
        initToolbar();
        // The request runs on every view creation, so coming back to this step reloads the types;
        // results land in the observer from initObservers.
        subscriptionsViewModel.getSubscriptionType();

        return v;
    }

    public void initViews(View v) {
        ButterKnife.bind(this, v);
    }

    public void initToolbar() {
        if (getActivity() != null) {
            ((SubscriptionsActivity) getActivity()).setupToolbar(toolbar, view -> getActivity().onBackPressed());
        }
    }
}
