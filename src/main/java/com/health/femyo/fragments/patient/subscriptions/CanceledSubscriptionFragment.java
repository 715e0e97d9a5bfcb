/*
 * Shows the details of a canceled subscription and lets the patient reactivate it. The factory
 * stores the value, the due date in epoch milliseconds and the type as arguments, which initViews
 * reads back into the text views once Butter Knife has bound them. The resubscribe button calls
 * the fragment-scoped SubscriptionsViewModel, whose reactivation LiveData is observed from
 * onCreate. Success finishes the activity, an error shows a toast, and a logout signal asks
 * SubscriptionsActivity to log out.
 */
package com.health.femyo.fragments.patient.subscriptions;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.health.femyo.networking.responses.ActiveSubscription;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.DateUtils;
import com.health.femyo.viewmodels.SubscriptionsViewModel;

import java.util.Date;

public class CanceledSubscriptionFragment extends Fragment {

    public static final String TAG = CanceledSubscriptionFragment.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvSubscriptionValue)
    TextView tvSubscriptionValue;
    @BindView(R.id.tvDueDate)
    TextView tvDueDate;
    @BindView(R.id.tvPeriod)
    TextView tvPeriod;

    private SubscriptionsViewModel subscriptionsViewModel;

    /**
     * The keys must match the ones initViews reads back.
     */
    public static CanceledSubscriptionFragment newInstance(double subscriptionValue, long dueDate,
            int subsciptionType) {
        Bundle bundle = new Bundle();
        bundle.putDouble("subscriptionValue", subscriptionValue);
        bundle.putLong("dueDate", dueDate);
        bundle.putInt("subscriptionType", subsciptionType);

        CanceledSubscriptionFragment canceledSubscriptionFragment = new CanceledSubscriptionFragment();
        canceledSubscriptionFragment.setArguments(bundle);
        return canceledSubscriptionFragment;
    }

    @OnClick(R.id.btResubscribe)
    public void onResubscribeClick() {
        // The result arrives through the observer registered in initObservers, not as a return
        // value.
        subscriptionsViewModel.reactivateSubscription();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the activity and the active-subscription fragment do not
        // share this view model.
        subscriptionsViewModel = ViewModelProviders.of(this).get(SubscriptionsViewModel.class);
        initObservers();
    }

    private void initObservers() {
        subscriptionsViewModel.getLiveDataReactivateSubscription()
                .observe(this, new CustomObserver<ActiveSubscription>() {
                    @Override
                    public void onDataChanged(ActiveSubscription activeSubscription) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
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
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscriptions_details_canceled, container, false);
        // initViews binds the toolbar field, so it must run before initToolbar uses it.
        initViews(view);
        initToolbar();
        return view;
    }

    public void initViews(View view) {
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            double subscriptionValue = getArguments()
                    .getDouble("subscriptionValue");
            // A double always prints with a decimal part, so 49 shows as "49.0".
            tvSubscriptionValue.setText(String.valueOf(subscriptionValue));
            long dueDate = getArguments().getLong("dueDate");
            Date date = new Date(dueDate);
            // Unlike the active-subscription screen, the due date is shown exactly as stored, with
            // no one-day shift.
            tvDueDate.setText(String.format(getString(R.string.due_date),
                    String.valueOf(DateUtils.convertDateToString(date))));
            int subscriptionType = getArguments()
                    .getInt("subscriptionType");
            // 1 means monthly and 2 annual; any other value keeps the layout's text in tvPeriod.
            switch (subscriptionType) {
                case 1:
                    tvPeriod.setText(getString(R.string.monthly_period));
                    break;
                case 2:
                    tvPeriod.setText(getString(R.string.annual_period));
                    break;
                default:
                    break;
            }
        }
    }

    public void initToolbar() {
        if (getActivity() != null) {
            ((SubscriptionsActivity) getActivity()).setupToolbar(toolbar,
                    view -> getActivity().finish());
        }
    }
}
