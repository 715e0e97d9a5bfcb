/*
 * Hosts the subscription screens as fragments in one container and picks which one to show from
 * the server's subscription state. When started with isFromHomeButton true, it goes straight to
 * the first-step fragment. Otherwise it requests the active subscription, and the observer shows
 * the active, canceled or inactive fragment. subscribe(int) starts a subscription. Its success
 * dialog refetches the active subscription, which swaps in the matching fragment. Every swap is
 * pushed on the back stack, and Back closes the activity once only one entry is left.
 */
package com.health.femyo.activities.patient;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.fragments.patient.subscriptions.ActiveSubscriptionFragment;
import com.health.femyo.fragments.patient.subscriptions.CanceledSubscriptionFragment;
import com.health.femyo.fragments.patient.subscriptions.FirstStepSubscriptionFragment;
import com.health.femyo.fragments.patient.subscriptions.InactiveSubscriptionFragment;
import com.health.femyo.networking.responses.ActiveSubscription;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.viewmodels.SubscriptionsViewModel;

public class SubscriptionsActivity extends BaseActivity {

    private SubscriptionsViewModel subscriptionsViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions);
        initViews();
        // ViewModelProviders keeps this view model across configuration changes of the activity.
        subscriptionsViewModel = ViewModelProviders.of(this).get(SubscriptionsViewModel.class);
        // Both observers are attached before any request is started.
        addObservables();
        boolean isFromHomeButton = this.getIntent().getBooleanExtra("isFromHomeButton", false);
        if (isFromHomeButton) {
            addFirstStepFragment(isFromHomeButton);
        } else {
            subscriptionsViewModel.getActiveSubscription();
        }
    }

    private void addObservables() {
        subscriptionsViewModel.getLiveDataGetActiveSubscription().observe(this, new CustomObserver<ActiveSubscription>() {
            @Override
            public void onDataChanged(ActiveSubscription activeSubscription) {
                // A null subscription id means there is no subscription, which shows the inactive
                // screen. An id with isActive false shows the canceled screen.
                if (activeSubscription.getSubscriptionId() != null) {
                    if (activeSubscription.isActive()) {
                        addSubscriptionActiveFragment(activeSubscription.getAmount(), activeSubscription.getDueDate(), activeSubscription.getSubscriptionId());
                    } else {
                        addSubscriptionCanceledFragment(activeSubscription.getAmount(), activeSubscription.getDueDate(), activeSubscription.getSubscriptionId());
                    }
                } else {
                    addSubscriptionInactiveFragment();
                }
            }

            @Override
            public void onError(String errorMessage) {
                ErrorUtils.showToast(SubscriptionsActivity.this, errorMessage);
            }

            @Override
            public void onLogout() {
                logOut();
            }
        });

        // The response body is ignored. Success only shows the payment dialog, and the dialog's OK
        // drives the refresh.
        subscriptionsViewModel.getLiveDataSubscribe().observe(this, new CustomObserver<ActiveSubscription>() {
            @Override
            public void onDataChanged(ActiveSubscription subscribeResponse) {
                showSuccessfulSubscribeMessage();
            }

            @Override
            public void onError(String errorMessage) {
                ErrorUtils.showToast(SubscriptionsActivity.this, errorMessage);
            }

            @Override
            public void onLogout() {
                logOut();
            }
        });
    }

    /**
     * Public entry that forwards a setup intent id to the view model. The outcome arrives on the
     * subscribe LiveData observed in addObservables.
     */
    public void subscribe(int setupIntentId) {
        subscriptionsViewModel.subscribe(setupIntentId);
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    private void showSuccessfulSubscribeMessage() {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.payment_successful))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> subscriptionsViewModel.getActiveSubscription())
                .show();
    }

    /**
     * A fragment already registered under the tag is reused as is, so new amount, due date and id
     * values only apply when none exists yet.
     */
    private void addSubscriptionActiveFragment(double amount, long dueDate, int subscriptionId) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ActiveSubscriptionFragment.TAG);
        if (fragment == null) fragment = ActiveSubscriptionFragment.newInstance(amount, dueDate, subscriptionId);
        replaceFragment(fragment, ActiveSubscriptionFragment.TAG);
    }

    private void addSubscriptionInactiveFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(InactiveSubscriptionFragment.TAG);
        if (fragment == null) fragment = InactiveSubscriptionFragment.newInstance();
        replaceFragment(fragment, InactiveSubscriptionFragment.TAG);
    }

    private void addSubscriptionCanceledFragment(double amount, long dueDate, int subscriptionId) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CanceledSubscriptionFragment.TAG);
        if (fragment == null) fragment = CanceledSubscriptionFragment.newInstance(amount, dueDate, subscriptionId);
        replaceFragment(fragment, CanceledSubscriptionFragment.TAG);
    }

    private void addFirstStepFragment(boolean fromHomeButton) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FirstStepSubscriptionFragment.TAG);
        if (fragment == null) fragment = FirstStepSubscriptionFragment.newInstance(fromHomeButton);
        replaceFragment(fragment, FirstStepSubscriptionFragment.TAG);
    }

    /**
     * Public so that a fragment can install its own toolbar as the action bar, with a
     * Subscriptions title and an up arrow wired to the given listener.
     */
    public void setupToolbar(Toolbar toolbar, View.OnClickListener navigationListener) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.subscriptions));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(navigationListener);
    }

    /**
     * Every replacement is pushed under its tag, so each fetch result adds a back stack entry.
     * commit schedules the transaction rather than running it at once.
     */
    public void replaceFragment(@NonNull Fragment fragment, @NonNull String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flFragmentContainer, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();

    }

    @Override
    public void onBackPressed() {
        // With a single entry, popping would leave an empty container, so the activity finishes
        // instead. For example, after the active screen and a refetch there are two entries, and
        // Back returns to the first screen.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }
}
