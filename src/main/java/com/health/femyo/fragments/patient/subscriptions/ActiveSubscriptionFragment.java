/*
 * Shows the details of an active subscription and lets the patient cancel it. The factory stores
 * the value, the due date in epoch milliseconds and the type in the arguments. onCreateView binds
 * the views, fills them from those arguments and hooks the toolbar into SubscriptionsActivity. The
 * unsubscribe button calls the fragment-scoped SubscriptionsViewModel. Its unsubscribe LiveData,
 * observed since onCreate, finishes the activity on success, shows a toast on error and logs out
 * on a logout signal.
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
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.DateUtils;
import com.health.femyo.viewmodels.SubscriptionsViewModel;

import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

public class ActiveSubscriptionFragment extends Fragment {
    public static final String TAG = ActiveSubscriptionFragment.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvSubscriptionValue)
    TextView tvSubscriptionValue;
    @BindView(R.id.tvDueDate)
    TextView tvDueDate;
    @BindView(R.id.tvNextPayment)
    TextView tvNextPayment;
    @BindView(R.id.tvPeriod)
    TextView tvPeriod;

    private SubscriptionsViewModel subscriptionsViewModel;

    /**
     * The keys written here must match the ones initViews reads back.
     */
    public static ActiveSubscriptionFragment newInstance(double subscriptionValue, long dueDate,
            int subsciptionType) {
        Bundle bundle = new Bundle();
        bundle.putDouble("subscriptionValue", subscriptionValue);
        bundle.putLong("dueDate", dueDate);
        bundle.putInt("subscriptionType", subsciptionType);

        ActiveSubscriptionFragment activeSubscriptionFragment = new ActiveSubscriptionFragment();
        activeSubscriptionFragment.setArguments(bundle);
        return activeSubscriptionFragment;
    }

    @OnClick(R.id.btUnsubscribe)
    public void unsubscribe() {
        subscriptionsViewModel.unsubscribe();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the activity and
        // sibling fragments do not share it.
        subscriptionsViewModel = ViewModelProviders.of(this).get(SubscriptionsViewModel.class);
        // Observing in onCreate with the fragment as owner registers once per fragment instance,
        // not once per view creation.
        initObservers();
    }

    private void initObservers() {
        subscriptionsViewModel.getLiveDataUnsubscribe()
                .observe(this, new CustomObserver<ResponseBody>() {
                    @Override
                    public void onDataChanged(ResponseBody responseBody) {
                        if (getActivity() != null) {
                            // A successful cancellation closes the whole activity, not just this
                            // fragment.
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subscriptions_details_active, container, false);
        // initViews binds Butter Knife, so it must run before setupToolbar, which reads the
        // toolbar field.
        initViews(view);
        setupToolbar();
        return view;
    }

    public void setupToolbar() {
        if (getActivity() != null) {
            ((SubscriptionsActivity) getActivity()).setupToolbar(toolbar,
                    view -> getActivity().finish());
        }
    }

    public void initViews(View view) {
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            double subscriptionValue = getArguments()
                    .getDouble("subscriptionValue");
            // String.valueOf on a double always keeps a decimal part, so 49 shows as "49.0".
            tvSubscriptionValue.setText(String.valueOf(subscriptionValue));
            long dueDate = getArguments().getLong("dueDate");
            Date date = new Date(dueDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int subscriptionType = getArguments()
                    .getInt("subscriptionType");
            // 1 means monthly and 2 annual; any other value leaves tvPeriod with its layout text.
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

            // The next payment shows the stored due date itself, before the calendar is shifted.
            tvNextPayment.setText(String.format(getString(R.string.next_payment),
                    String.valueOf(DateUtils.convertDateToString(calendar.getTime()))));
            // The due date shown is one day earlier. Subtracting from DAY_OF_MONTH rolls over
            // month and year, so the 1st of a month becomes the last day of the month before.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            tvDueDate.setText(String.format(getString(R.string.due_date),
                    String.valueOf(DateUtils.convertDateToString(calendar.getTime()))));
        }
    }
}
