/*
 * Shows the screen for a patient without an active subscription and starts the subscription flow
 * from it. The Subscribe button hands over to the first step through the host
 * SubscriptionsActivity, and the toolbar's navigation closes the activity.
 */
package com.health.femyo.fragments.patient.subscriptions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.health.femyo.R;
import com.health.femyo.activities.patient.SubscriptionsActivity;

public class InactiveSubscriptionFragment extends Fragment {
    public static final String TAG = InactiveSubscriptionFragment.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static InactiveSubscriptionFragment newInstance() {
        Bundle args = new Bundle();

        InactiveSubscriptionFragment fragment = new InactiveSubscriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subscriptions_details_inactive, container, false);
        initViews(v);
        setupToolbar();

        return v;
    }

    /**
     * Navigation finishes the host activity instead of acting as back.
     */
    public void setupToolbar() {
        if (getActivity() != null) {
            ((SubscriptionsActivity) getActivity()).setupToolbar(toolbar, view -> getActivity().finish());
        }
    }

    public void initViews(View v) {
        ButterKnife.bind(this, v);
    }

    /**
     * Reuses a first-step fragment already stored under its tag, else creates one with
     * isFromHomeButton false so that step's toolbar acts as back rather than finishing the
     * activity.
     */
    @OnClick(R.id.btSubscribe)
    public void subscribe() {
        // Navigation needs the host activity, so a detached fragment ignores the tap.
        if (getActivity() == null)
            return;

        Fragment firstStepFragment = null;
        if (getFragmentManager() != null)
            firstStepFragment = getFragmentManager().findFragmentByTag(FirstStepSubscriptionFragment.TAG);

        if (firstStepFragment == null) {
            firstStepFragment = FirstStepSubscriptionFragment.newInstance(false);
        }

        ((SubscriptionsActivity) getActivity()).replaceFragment(firstStepFragment, FirstStepSubscriptionFragment.TAG);
    }
}
