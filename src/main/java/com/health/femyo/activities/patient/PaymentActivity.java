/*
 * Hosts the voucher selection and web payment steps for one interlocutor. onCreate reads the
 * patient and interlocutor ids from the intent extras and requests vouchers. The observer then
 * shows the vouchers fragment or refreshes it, and startPayment swaps in the web payment fragment.
 * currentFragment tracks which step is showing and drives back navigation and pull to refresh, and
 * finishPayment ends the activity with RESULT_OK.
 */
package com.health.femyo.activities.patient;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.fragments.patient.ChatPaymentVouchersFragment;
import com.health.femyo.fragments.patient.WebviewPayment;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.VouchersResponse;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.viewmodels.ChatPaymentsViewModel;

import java.util.ArrayList;

public class PaymentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.tv_error) TextView textViewError;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    private static final String TAG_FRAGMENT_VOUCHERS = "fragment_vouchers";
    private static final String TAG_FRAGMENT_PAYMENT_WEB = "fragment_payment_web";

    private long patientId;
    private long interlocutorId;
    /**
     * Last fragment placed by replaceFragment, or null before vouchers load and after an error;
     * the fragment manager does not update it, so onBackPressed restores it by hand.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;

    private ChatPaymentsViewModel chatPaymentsViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);

        ButterKnife.bind(this);

        // Created directly with a new repository-backed instance, so it is not kept across
        // configuration changes.
        chatPaymentsViewModel = new ChatPaymentsViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));
        fragmentManager = getSupportFragmentManager();

        initToolbar();
        initViews();
        addObservers();

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                // getLong returns 0 for a missing key; the voucher request is made only when
                // extras exist.
                interlocutorId = bundle.getLong("interlocutor_id");
                patientId = bundle.getLong("patient_id");

                makeVouchersRequest();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(currentFragment != null){
            // The vouchers step was itself added to the back stack, so default back handling would
            // pop it and leave an empty container; finishing the activity avoids that.
            if (currentFragment instanceof ChatPaymentVouchersFragment) {
                currentFragment = null;
                finish();
            }
            else if(currentFragment instanceof WebviewPayment){
                // Back from the web payment pops to the vouchers step, so currentFragment is
                // pointed at that fragment to match the screen.
                currentFragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_VOUCHERS);
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setToolbarBackButton(toolbar);
        // Routes the toolbar arrow through the same fragment-aware back logic as the hardware back
        // button.
        if(toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        setTitle(getString(R.string.confirmation_toolbar_title));
    }

    private void initViews() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    }

    private void addObservers() {
        chatPaymentsViewModel.getUsersVouchers()
                .observe(this, new CustomObserver<ArrayList<VouchersResponse>>() {
                    @Override
                    public void onDataChanged(ArrayList<VouchersResponse> freshData) {
                        progressBar.setVisibility(View.GONE);
                        Fragment fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_VOUCHERS);
                        // The first successful response creates the vouchers fragment; later ones,
                        // such as after pull to refresh, update the existing fragment in place.
                        if(fragment == null){
                            ChatPaymentVouchersFragment chatPaymentVouchersFragment =
                                    ChatPaymentVouchersFragment.newInstance(freshData, interlocutorId);
                            replaceFragment(chatPaymentVouchersFragment, TAG_FRAGMENT_VOUCHERS);
                        } else {
                            ((ChatPaymentVouchersFragment)fragment).populateNewVouchers(freshData);
                        }
                        textViewError.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String error) {
                        progressBar.setVisibility(View.GONE);
                        displayError(TAG_FRAGMENT_VOUCHERS);
                    }

                    @Override
                    public void onLogout() {
                        progressBar.setVisibility(View.GONE);
                        logOut();
                    }
                });
    }

    private void makeVouchersRequest(){
        progressBar.setVisibility(View.VISIBLE);
        chatPaymentsViewModel.refreshChatVouchers(interlocutorId);
    }

    private void displayError(@NonNull String tag){
        textViewError.setVisibility(View.VISIBLE);
        // Clearing currentFragment makes the next pull to refresh request vouchers again.
        currentFragment = null;
        if(fragmentManager.findFragmentByTag(tag) != null){
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag(tag)).commit();
        }
    }

    /******************************** Pull to refresh logic **********************************/

    @Override
    public void onRefresh() {
        // The swipe indicator stops at once; progressBar shows progress for a voucher request
        // instead.
        swipeRefreshLayout.setRefreshing(false);
        // With the web payment showing, refresh reloads the page; with the vouchers step, no
        // fragment, or after an error, vouchers are requested again; any other fragment type does
        // nothing.
        if(currentFragment != null && !(currentFragment instanceof ChatPaymentVouchersFragment)){
            if(currentFragment instanceof WebviewPayment){
                ((WebviewPayment)currentFragment).reloadWebView();
            }
        } else {
            makeVouchersRequest();
        }
    }

    /******************************** Changing fragments logic **********************************/

    private void replaceFragment(@NonNull Fragment newChatPaymentFragment, @NonNull String tag){
        // Skips a fragment that is already current; each replacement is added to the back stack,
        // which onBackPressed relies on to return from the web step.
        if(!newChatPaymentFragment.equals(currentFragment)){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_container_payment, newChatPaymentFragment, tag);
            transaction.addToBackStack(null);
            transaction.commit();

            currentFragment = newChatPaymentFragment;
        }
    }

    public void startPayment(long voucherId, @NonNull String amount, boolean isVoucherBasedPayment,
                String currency, boolean isFree){
        replaceFragment(WebviewPayment.newInstance(voucherId, amount, isVoucherBasedPayment,
                patientId, currency, isFree), TAG_FRAGMENT_PAYMENT_WEB);
    }

    public void finishPayment(){
        // RESULT_OK is the result code the starting activity receives.
        setResult(RESULT_OK);
        finish();
    }
}
