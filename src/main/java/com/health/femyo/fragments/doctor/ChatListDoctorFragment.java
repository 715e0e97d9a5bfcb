/*
 * Shows a paged list of live patient sessions for a doctor and opens a chat when one is picked. If
 * the host activity implements OnPatientSearchLoadActions, it is kept as the callback that fetches
 * more pages. A scroll listener asks it for more once the user nears the end of the list. The host
 * then pushes results back through populateViewsPatients, or calls noMorePatients when none
 * remain. The isLoadingMore and finishedLoading flags keep a single page request in flight and
 * stop requests after the end; refreshPatients clears both for a new search.
 */
package com.health.femyo.fragments.doctor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.femyo.R;
import com.health.femyo.activities.ChatActivity;
import com.health.femyo.adapters.PatientsAdapter;
import com.health.femyo.callbacks.OnPatientSearchLoadActions;
import com.health.femyo.networking.responses.LiveSessions;
import com.health.femyo.utils.AnalyticsManager;
import com.health.femyo.utils.Navigator;

import java.util.ArrayList;

public class ChatListDoctorFragment extends Fragment implements PatientsAdapter.OnPatientSelectedListener {

    /**
     * Paging starts once the last visible row is within this many rows of the end; this is also
     * the minimum list size before paging can start at all.
     */
    public static final int VISIBLE_THRESHOLD = 5;
    @BindView(R.id.rvPatients)
    RecyclerView rvPatients;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private PatientsAdapter patientsAdapter = null;
    private OnFragmentInteractionListener mListener;
    private OnPatientSearchLoadActions callback = null;
    /**
     * True from when a page request is sent until populateViewsPatients or noMorePatients runs; it
     * also decides whether incoming results replace or extend the list.
     */
    private boolean isLoadingMore = false;
    /**
     * Set once the host reports there are no more patients; it blocks further page requests until
     * refreshPatients clears it.
     */
    private boolean finishedLoading = false;

    public ChatListDoctorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_patients_list, container, false);
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is taken from the activity, not the context argument; if the activity does
        // not implement the interface, callback stays null.
        if (getActivity() != null && getActivity() instanceof OnPatientSearchLoadActions) {
            callback = (OnPatientSearchLoadActions) getActivity();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter gets this fragment as its selection listener, so taps on a row come back
        // through onPatientSelected.
        patientsAdapter = new PatientsAdapter(this, getContext());
        rvPatients.setAdapter(patientsAdapter);
        rvPatients.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvPatients.setLayoutManager(mLayoutManager);
        rvPatients.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) rvPatients.getLayoutManager();

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // With 20 rows, paging triggers once the last visible position reaches 15 (20 <=
                // 15 + 5); a list of 5 or fewer rows never triggers it.
                if (checkLoadMoreData(isLoadingMore, VISIBLE_THRESHOLD, totalItemCount, lastVisibleItem)) {
                    progressBar.setVisibility(View.VISIBLE);
                    callback.onLoadMorePatients();
                    // Setting the flag right after the request stops later scroll events from
                    // sending duplicate requests before the page arrives.
                    isLoadingMore = true;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker tracker;
        if (getContext() != null) {
            tracker = AnalyticsManager.getInstance(getContext()).getDefaultTracker();
            if (tracker != null) {
                tracker.setScreenName(getClass().getSimpleName());
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }

    /**
     * Takes the loading flag as a parameter but reads finishedLoading from the field. It is true
     * only when loading has not finished, no page is pending, the end is within the threshold, and
     * the list holds more rows than the threshold.
     */
    protected boolean checkLoadMoreData(boolean isLoadingMore, int visible_threshold, int totalItemCount, int lastVisibleItem) {
        return !finishedLoading && !isLoadingMore && (totalItemCount <= (lastVisibleItem + visible_threshold)
                && totalItemCount > visible_threshold);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ChatListDoctorFragment.
     */
    public static ChatListDoctorFragment newInstance() {
        return new ChatListDoctorFragment();
    }

    /**
     * Hides native android keyboard
     */
    private void hideKeyboard() {
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called when the host finds no further pages; it stops paging until refreshPatients runs and
     * hides the progress bar.
     */
    public void noMorePatients() {
        finishedLoading = true;
        isLoadingMore = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Clears both flags so the next populateViewsPatients replaces the list and scrolling can page
     * again, for example after a new search query.
     */
    public void refreshPatients() {
        finishedLoading = false;
        isLoadingMore = false;
    }

    public void populateViewsPatients(ArrayList<LiveSessions> patients) {


        // A result that arrives with no page request pending is a fresh list and replaces the
        // adapter contents; one that answers a scroll request is appended.
        if (!isLoadingMore) {
            patientsAdapter.submitNewData(patients);
        } else {
            patientsAdapter.submitMoreData(patients);
        }

        isLoadingMore = false;
        progressBar.setVisibility(View.GONE);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPatientSelected(long patientId) {
        Bundle bundleExtra = new Bundle();
        // The patient id is passed as a string under the interlocutor_id key for ChatActivity to
        // read.
        bundleExtra.putString("interlocutor_id", String.valueOf(patientId));
        Navigator.navigateTo(getActivity(), ChatActivity.class, bundleExtra);
    }

    /**
     * Callback for interactions coming from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
