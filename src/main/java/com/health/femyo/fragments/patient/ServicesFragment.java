/*
 * Shows a list of marketplace services, but only when the stored language setting is not 0.
 * Otherwise it hides the spinner and shows a not-available message. onViewCreated reads the
 * setting and, for RO, asks the repository for services with arguments 0 and 100. On success it
 * builds the adapter with this fragment as click listener and fills the RecyclerView. Tapping a
 * service copies its fields into a Bundle under the public key constants and hands it to Navigator
 * for ServiceDetailsActivity. Each onResume sends a screen-view hit to the analytics tracker.
 */
package com.health.femyo.fragments.patient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.femyo.R;
import com.health.femyo.activities.patient.ServiceDetailsActivity;
import com.health.femyo.adapters.ServicesListAdapter;
import com.health.femyo.callbacks.MarketplaceServicesReceivedListener;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.ServicesItem;
import com.health.femyo.utils.AnalyticsManager;
import com.health.femyo.utils.Navigator;
import com.health.femyo.viewmodels.ArticleListViewModel;

import java.util.ArrayList;

/**
 * Use the {@link ServicesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ServicesFragment extends Fragment implements ServicesListAdapter
        .OnServiceListClickListener {
    /**
     * These bound views are null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.services_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.services_progress_bar)
    ProgressBar mLoadProgressBar;

    /**
     * Stays null until the service list arrives, and is replaced on every successful response.
     */
    private ServicesListAdapter mAdapter;

    @BindView(R.id.notAvailableInCountryMsgTextView)
    TextView notAvailableInCountryMsgTextView;

    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ArticleListViewModel mArticleListViewModel;

    /**
     * Extra names used by goToServiceDetailsActivity. They are public, so other classes can read
     * the extras under the same names.
     */
    public static final String SERVICE_ID = "SERVICE_ID";
    public static final String PICTURE_PATH = "PICTURE_PATH";
    public static final String CITY_NAME = "CITY_NAME";
    public static final String SERV_TITLE = "SERV_TITLE";
    public static final String SERV_PRICE = "SERV_PRICE";
    public static final String SERV_DESCR = "SERV_DESCR";

    public ServicesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ServicesFragment.
     */
    public static ServicesFragment newInstance(String param1, String param2) {
        ServicesFragment fragment = new ServicesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment is built with the constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String country = "UK";
        SharedPreferences sharedPrefs = getActivity().getSharedPreferences("femyoSharedPrefs", Context.MODE_PRIVATE);
        // A missing preference yields 0. The value is then mapped to a country code: 0 gives UK,
        // and any other number, such as 1 or 2, gives RO.
        int countrySelected = sharedPrefs.getInt("selectedLanguage", 0);

        if (countrySelected == 0) {
            country = "UK";
        } else {
            country = "RO";
        }

        // Services are only offered in Romania
        if (country.matches("RO")) {


            // Results arrive through the listener below. The fragment's views are used there
            // without checking that they still exist.
            FemyoRepository.getInstance(ApiClient.getApiClient())
                    .getMarketplaceServicesList(0, 100, new MarketplaceServicesReceivedListener() {
                        @Override
                        public void onMarketplaceServicesReceived(ArrayList<ServicesItem> servicesList) {
                            // The fragment itself receives item clicks through
                            // onServiceItemSelected.
                            mAdapter = new ServicesListAdapter(servicesList, ServicesFragment.this);
                            recyclerView.setAdapter(mAdapter);
                            // setHasFixedSize tells the RecyclerView that item changes do not
                            // alter its own size, letting it skip relayout of itself.
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            // The progress bar is hidden only on success. On error it stays
                            // visible alongside the toast.
                            mLoadProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onMarketplaceServicesError(String error) {
                            // Nothing is shown once the user has left the screen.
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Outside RO, no request is made. The message replaces the spinner.
            mLoadProgressBar.setVisibility(View.GONE);
            notAvailableInCountryMsgTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onServiceItemSelected(@NonNull ServicesItem servicesItem) {
        // Navigation happens first. Calling onResume directly then runs super.onResume and sends
        // another screen-view hit from onResume below.
        goToServiceDetailsActivity(servicesItem);
        ServicesFragment.this.onResume();
    }

    private void goToServiceDetailsActivity(ServicesItem servicesItem) {
        // Each ServicesItem field goes under its matching public key. ServiceDetailsActivity is
        // handed this bundle through Navigator.
        Bundle args = new Bundle();
        args.putString(SERVICE_ID, servicesItem.getId());
        args.putString(CITY_NAME, servicesItem.getCity());
        args.putString(PICTURE_PATH, servicesItem.getPicture());
        args.putString(SERV_TITLE, servicesItem.getTitle());
        args.putString(SERV_PRICE, servicesItem.getPrice());
        args.putString(SERV_DESCR, servicesItem.getDescription());

        Navigator.navigateToScreenWithBundleExtra(getActivity(), ServiceDetailsActivity.class, args);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getContext is null when the fragment is detached. No hit is sent then.
        if (getContext() != null) {
            Tracker t = AnalyticsManager.getInstance(getContext()).getDefaultTracker();
            // When the manager returns no tracker, the hit is skipped.
            if (t != null) {
                // The screen name is the runtime class's simple name, for example
                // "ServicesFragment" for this class.
                t.setScreenName(getClass().getSimpleName());
                t.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }
}
