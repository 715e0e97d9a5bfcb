/*
 * First step of subscription card validation: it shows a toolbar and a verification button. The
 * button swaps in a WebviewPayment in its subscription mode through
 * SubscriptionsActivity.replaceFragment. The patient id and subscription id pass from this
 * fragment's arguments into the new fragment's arguments.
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
import com.health.femyo.fragments.patient.WebviewPayment;

public class CardValidationFragment extends Fragment {

    public static final String TAG = CardValidationFragment.class.getSimpleName();
    /**
     * Has the same text as WebviewPayment's own patient id key, though the two constants are
     * separate.
     */
    public static final String PATIENT_ID = "patientId";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private int subscriptionId;

    public static CardValidationFragment newInstance(long patientId, int subscriptionId) {
        Bundle bundle = new Bundle();
        bundle.putLong(PATIENT_ID, patientId);
        bundle.putInt("subscriptionId", subscriptionId);

        CardValidationFragment cardValidationFragment = new CardValidationFragment();
        cardValidationFragment.setArguments(bundle);
        return cardValidationFragment;
    }

    @OnClick(R.id.btCardVerification)
    public void onCardVerificationClick() {
        // Does nothing when the fragment has no host or no arguments; a missing key reads as 0.
        if (getActivity() != null && getArguments() != null) {
            WebviewPayment fragment = WebviewPayment.newInstance(getArguments().getLong(PATIENT_ID),
                    getArguments().getInt("subscriptionId"));
            ((SubscriptionsActivity) getActivity()).replaceFragment(fragment, WebviewPayment.TAG);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_verification, container, false);
        ButterKnife.bind(this, view);
        if (getActivity() != null) {
            ((SubscriptionsActivity) getActivity()).setupToolbar(toolbar,
                    v -> getActivity().onBackPressed());
        }
        return view;
    }
}
