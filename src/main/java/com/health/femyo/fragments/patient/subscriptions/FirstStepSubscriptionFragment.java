/*
 * Runs the first step of subscribing: the user may give a contact phone number and an invitation
 * code before moving to the second step. A tap on Continue updates the phone number through the
 * repository when one is typed, then checks the code through the view model, then swaps in the
 * second-step fragment through the host SubscriptionsActivity. The code check answers
 * asynchronously through a LiveData observer registered in onCreate, so navigation after a code is
 * sent happens there, not in the click handler. On each resume, the cached patient profile decides
 * whether the code field shows and which free-month text appears.
 */
package com.health.femyo.fragments.patient.subscriptions;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.health.femyo.R;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.activities.patient.SubscriptionsActivity;
import com.health.femyo.callbacks.ContactPhoneUpdateListener;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.requests.PatientProfile;
import com.health.femyo.networking.responses.CheckInvitationCodeResponse;
import com.health.femyo.storage.PatientProfileLocal;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.Navigator;
import com.health.femyo.utils.PhoneUtils;
import com.health.femyo.utils.SharedUserUtils;
import com.health.femyo.viewmodels.CreateProfileViewModel;
import com.health.femyo.viewmodels.DataWrapper;

public class FirstStepSubscriptionFragment extends Fragment {
    /**
     * Tag under which the host's fragment manager stores this fragment, so the steps can find and
     * reuse an existing instance instead of building a new one.
     */
    public static final String TAG = FirstStepSubscriptionFragment.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.userPhoneNoEditText)
    EditText userPhoneNoEditText;
    @BindView(R.id.inviteCodeEt)
    EditText inviteCodeEt;
    @BindView(R.id.inviteCodeErrTv)
    TextView inviteCodeErrTv;
    @BindView(R.id.textView17)
    TextView freeMonthsTv;
    @BindView(R.id.invitationCodeContainerCl)
    ConstraintLayout invitationCodeContainer;

    private CreateProfileViewModel createProfileViewModel;
    private PatientProfile patientProfile;


    /**
     * The flag travels in the arguments bundle under "isFromHomeButton", which the framework keeps
     * when the fragment is recreated; initToolbar reads it back.
     */
    public static FirstStepSubscriptionFragment newInstance(boolean isFromHomeButton) {
        Bundle args = new Bundle();
        args.putBoolean("isFromHomeButton", isFromHomeButton);
        FirstStepSubscriptionFragment fragment = new FirstStepSubscriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built directly around the shared repository instance rather than through a provider, so
        // each fragment instance owns its view model and the observer below.
        createProfileViewModel = new CreateProfileViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));
        initObservers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is re-read on every resume, so the screen follows a referral set while away.
        // Example: hasReferral() true gives a GONE container and free_first_months_description;
        // false gives a visible container and free_first_month_description.
        patientProfile = PatientProfileLocal.getInstance().getProfileLocal();
        invitationCodeContainer.setVisibility(patientProfile.hasReferral() ? View.GONE : View.VISIBLE);

        freeMonthsTv.setText(Html.fromHtml(
                getString(patientProfile.hasReferral()
                        ? R.string.free_first_months_description
                        : R.string.free_first_month_description)
        ));
    }

    private void initObservers() {
        createProfileViewModel.getCheckInvitationCode().observe(this, new Observer<DataWrapper<CheckInvitationCodeResponse>>() {
            @Override
            public void onChanged(@Nullable DataWrapper<CheckInvitationCodeResponse> dataWrapper) {
                // Outcomes are checked in a fixed order: data, then error text, then the logout
                // flag; a wrapper with none of them set changes nothing on screen.
                if (dataWrapper != null) {
                    // get data, error and logout status from the response
                    CheckInvitationCodeResponse data = dataWrapper.getData();
                    String error = dataWrapper.getError();
                    boolean logout = dataWrapper.getLogout();

                    if (data != null) {//if check invitation code is successful
                        if (data.isSuccess()) {// if check invitation code is correct
                            //update user profile with has referral true
                            PatientProfileLocal.getInstance().getProfileLocal().setHasReferral(true);
                            PatientProfileLocal.getInstance().refreshProfileRemote();
                            goToSecondStepSubscriptionFragment();
                        } else {//if check invitation code is not correct
                            // A rejected code keeps the user on this step with the error shown;
                            // the next Continue tap hides it again.
                            inviteCodeErrTv.setVisibility(View.VISIBLE);//show the error msg
                        }
                    } else if (!TextUtils.isEmpty(error)) {// if check invitation code request is not successful
                        // A failed request did not judge the code, so the inline error is hidden
                        // and the message goes to a toast.
                        inviteCodeErrTv.setVisibility(View.INVISIBLE);
                        if (getActivity() != null)
                            ErrorUtils.showToast(getActivity(), error);
                    } else if (logout) {// if the response said to logout, navigate to login
                        if (getActivity() != null)
                            Navigator.navigateAndClearBackStackTo(getActivity(), LoginActivity.class);
                    }
                } else {// if no response wrapper was delivered
                    if (getActivity() != null)
                        ErrorUtils.showToast(getActivity(), getString(R.string.unknown_error));
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_first_step_subscription, container, false);
        initViews(v);
        initToolbar();

        return v;
    }

    /**
     * Opened with isFromHomeButton true, navigation finishes the whole activity; with false or no
     * arguments it acts as the back button. The cast means any host other than
     * SubscriptionsActivity throws ClassCastException.
     */
    public void initToolbar() {
        if (getActivity() != null) {
            if (getArguments() != null) {
                if (getArguments().getBoolean("isFromHomeButton"))
                    ((SubscriptionsActivity) getActivity()).setupToolbar(toolbar, view -> getActivity().finish());
                else ((SubscriptionsActivity) getActivity()).setupToolbar(toolbar, view -> getActivity().onBackPressed());
            } else
                ((SubscriptionsActivity) getActivity()).setupToolbar(toolbar, view -> getActivity().onBackPressed());
        }
    }

    public void initViews(View v) {
        ButterKnife.bind(this, v);
    }

    @OnClick(R.id.btContinue)
    public void onContinueClick() {
        if (getActivity() == null)
            return;

        inviteCodeErrTv.setVisibility(View.INVISIBLE);
        String userPhoneNo = userPhoneNoEditText.getText().toString();

        // An empty phone field skips the phone update and goes straight to the code check; a
        // non-empty one must first be accepted.
        if (!userPhoneNo.isEmpty()) {
            checkPhoneNumber(userPhoneNo);
        } else
            checkInviteCode();
    }

    private void checkPhoneNumber(String userPhoneNo) {

        // An invalid number stops with a toast; a valid one is sent to the server, and only on
        // success is it saved and the code checked, so a failed update never reaches the second
        // step.
        if (PhoneUtils.isValidPhoneNumber(userPhoneNo)) {
            FemyoRepository
                    .getInstance(ApiClient.getApiClient())
                    .updateContactPhoneNo(userPhoneNo, new ContactPhoneUpdateListener() {
                        @Override
                        public void onPhoneUpdatedSuccess() {
                            // Nothing goes on once the user has left the screen.
                            if (getActivity() == null)
                                return;
                            SharedUserUtils.saveUserPhoneNo(getActivity(), userPhoneNo);
                            checkInviteCode();
                        }

                        @Override
                        public void onPhoneUpdatedError(String msg) {
                            if (getActivity() == null)
                                return;
                            ErrorUtils.showToast(getActivity(), msg);
                        }
                    });
        } else {
            ErrorUtils.showToast(getContext(), getString(R.string.please_enter_valid_phone_error));
        }
    }

    /**
     * An empty code field moves straight to the second step; otherwise the result arrives later
     * through the observer from initObservers.
     */
    private void checkInviteCode() {
        String inviteCode = inviteCodeEt.getText().toString();

        if (!inviteCode.isEmpty())
            createProfileViewModel.makeRequestCheckInvitationCode(inviteCode);
        else
            goToSecondStepSubscriptionFragment();
    }

    /**
     * Reuses the fragment stored under the second step's tag when there is one, else creates it,
     * and swaps it in under that tag so later lookups find it.
     */
    private void goToSecondStepSubscriptionFragment() {
        Fragment secondStepFragment = null;
        if (getFragmentManager() != null)
            secondStepFragment = getFragmentManager().findFragmentByTag(SecondStepSubscriptionsFragment.TAG);
        if (secondStepFragment == null)
            secondStepFragment = SecondStepSubscriptionsFragment.newInstance();

        ((SubscriptionsActivity) getActivity()).replaceFragment(secondStepFragment, SecondStepSubscriptionsFragment.TAG);
    }
}
