/*
 * Shows a patient's latest conversations in a horizontal list and a paged, searchable list of
 * doctors in a vertical list. The fragment does no loading itself: search input and scrolling near
 * the end of the doctor list are forwarded to the host through OnDoctorLoadSearchActions. The host
 * then pushes results back through populateViewsLastConv, populateViewsDoctors, noMoreDoctors and
 * refreshDoctors. The progress bar stays visible until both the conversation and doctor results
 * have arrived, which two flags track. Selecting a doctor or a conversation opens a chat, while
 * clicking a doctor opens that doctor's profile.
 */
package com.health.femyo.fragments.patient;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.femyo.R;
import com.health.femyo.activities.ChatActivity;
import com.health.femyo.activities.doctor.DoctorProfileActivity;
import com.health.femyo.adapters.DoctorsAdapter;
import com.health.femyo.adapters.LatestConvAdapter;
import com.health.femyo.callbacks.OnDoctorLoadSearchActions;
import com.health.femyo.networking.responses.ChatLastConvResponse;
import com.health.femyo.networking.responses.DoctorsListResponse;
import com.health.femyo.utils.AnalyticsManager;
import com.health.femyo.utils.Navigator;

import java.util.ArrayList;

public class ChatListPatientFragment extends Fragment implements DoctorsAdapter.OnDoctorSelectedListener,
        LatestConvAdapter.OnLatestConversationSelectedListener {
    public static final String SEARCH_CALLBACK_ACTIVITY = "searchCallbackActivity";
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.tvLastConv)
    TextView tvLastConv;
    @BindView(R.id.rvLastConv)
    RecyclerView rvLastConv;
    @BindView(R.id.rvDoctors)
    RecyclerView rvDoctors;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Each flag is set when its first result arrives and is never reset here; the progress bar is
     * hidden only once the other flag is also true.
     */
    private boolean latestConvFinished = false;
    private boolean doctorsFinished = false;
    private LatestConvAdapter latestConvAdapter = null;
    private DoctorsAdapter doctorsAdapter = null;

    /**
     * Set in onAttach only when the host implements OnDoctorLoadSearchActions; while it is null,
     * afterSearchInput sends no query.
     */
    private OnDoctorLoadSearchActions callback = null;

    /**
     * isLoadingMore marks a page request in flight, which blocks repeat requests and makes the
     * next doctor result append; finishedLoading stops paging from noMoreDoctors until
     * refreshDoctors.
     */
    private boolean isLoadingMore = false;
    private boolean finishedLoading = false;

    /**
     * Paging starts once the last visible doctor row is within this many rows of the end of the
     * list.
     */
    public static final int VISIBLE_THRESHOLD = 3;

    private OnFragmentInteractionListener mListener;

    public ChatListPatientFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // Fills the @BindView fields from the inflated layout; onViewCreated relies on them
        // already being set.
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDoctorLoadSearchActions) {
            callback = (OnDoctorLoadSearchActions) context;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adapters are created after binding and replaced each time the view is recreated, so any
        // data pushed earlier must be sent again.
        latestConvAdapter = new LatestConvAdapter(this);
        doctorsAdapter = new DoctorsAdapter(this, getContext());

        clearInitialEditTextFocus();
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action starts a search; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    performSearch();
                    handled = true;
                }
                return handled;
            }
        });

        // set latest conversations
        rvLastConv.setAdapter(latestConvAdapter);
        rvLastConv.setHasFixedSize(true);
        LinearLayoutManager llManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        rvLastConv.setLayoutManager(llManager);

        //set doctors
        rvDoctors.setAdapter(doctorsAdapter);
        rvDoctors.setHasFixedSize(true);
        LinearLayoutManager llManagerDoctors = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvDoctors.getContext(),
                llManagerDoctors.getOrientation());
        rvDoctors.addItemDecoration(dividerItemDecoration);
        rvDoctors.setLayoutManager(llManagerDoctors);

        rvDoctors.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 doctors and row 17 last visible, 20 <= 17 + 3, so a page is
                // requested; isLoadingMore is then set so the following scroll events do not
                // request it again.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvDoctors.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (checkLoadMoreData(isLoadingMore, VISIBLE_THRESHOLD, totalItemCount, lastVisibleItem)) {
                    progressBar.setVisibility(View.VISIBLE);
                    callback.onLoadMoreDoctors();
                    isLoadingMore = true;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            Tracker mTracker = AnalyticsManager.getInstance(getContext()).getDefaultTracker();
            if (mTracker != null) {
                mTracker.setScreenName(this.getClass().getSimpleName());
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }

    /**
     * True only when paging is not finished, no request is pending, the last visible row is within
     * requiredDifference of the end, and the list holds more than requiredDifference items, so a
     * list of 3 or fewer never pages.
     */
    protected boolean checkLoadMoreData(boolean isLoadingMore, int requiredDifference,
        int totalItemCount, int lastVisibleItem) {
        return !finishedLoading && !isLoadingMore && (totalItemCount <= lastVisibleItem + requiredDifference)
                && (totalItemCount > requiredDifference);
    }

    public static ChatListPatientFragment newInstance() {
        return new ChatListPatientFragment();
    }

    private void clearInitialEditTextFocus() {
        // Keeps the soft keyboard hidden for this window and takes focus off the search field so
        // it is not active on entry.
        getActivity().getWindow().setSoftInputMode(WindowManager
                .LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        etSearch.clearFocus();
    }

    private void performSearch() {
        hideKeyboard();
        clearInitialEditTextFocus();
        // An empty field is passed as null, which afterSearchInput turns into an empty query
        // string.
        if (!TextUtils.isEmpty(etSearch.getText())) {
            afterSearchInput(etSearch.getText());
        } else {
            afterSearchInput(null);
        }
    }

    private void hideKeyboard() {
        View view = this.getView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the progress bar and forwards the trimmed-free text of the field to the host as the
     * new query; a null input is sent as an empty string.
     */
    void afterSearchInput(Editable s) {
        if (s == null) {
            if (callback != null) {
                progressBar.setVisibility(View.VISIBLE);
                callback.onDoctorSearchQueryChanged("");
            }
            return;
        }
        if (callback != null) {
            progressBar.setVisibility(View.VISIBLE);
            callback.onDoctorSearchQueryChanged(s.toString());
        }
    }

    /**
     * Replaces the conversation list, hides the progress bar only if doctors have already arrived,
     * and hides the header and list when the result is empty; the list must be non-null because
     * its size is read.
     */
    public void populateViewsLastConv(ArrayList<ChatLastConvResponse> chatLastConvResponse) {
        latestConvFinished = true;
        latestConvAdapter.submitNewData(chatLastConvResponse);

        if(doctorsFinished){
            progressBar.setVisibility(View.GONE);
        }

        if (chatLastConvResponse.size() == 0) {
            showLatestConv(false);
        } else {
            showLatestConv(true);
        }
    }

    /**
     * Stops further paging and clears any pending request so the spinner and scroll state settle.
     */
    public void noMoreDoctors(){
        finishedLoading = true;
        isLoadingMore = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Re-enables paging and clears the pending flag, so the next doctor result replaces the list
     * instead of appending to it.
     */
    public void refreshDoctors(){
        finishedLoading = false;
        isLoadingMore = false;
    }

    public void populateViewsDoctors(DoctorsListResponse doctorsListResponse) {
        doctorsFinished = true;

        // A pending page request means this result is the next page and is appended; otherwise it
        // replaces the whole list.
        if (isLoadingMore == false) {
            doctorsAdapter.submitNewData(doctorsListResponse);
        } else {
            doctorsAdapter.submitMoreData(doctorsListResponse);
        }
        isLoadingMore = false;

        if(latestConvFinished){
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showLatestConv(boolean show) {
        rvLastConv.setVisibility(show ? View.VISIBLE : View.GONE);
        tvLastConv.setVisibility(show ? View.VISIBLE : View.GONE);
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDoctorSelected(long doctorId) {
        Bundle bundle = new Bundle();
        // The chat screen receives the id as a string under interlocutor_id, whereas the profile
        // screen below receives it as a long.
        bundle.putString("interlocutor_id", String.valueOf(doctorId));
        Navigator.navigateTo(getActivity(), ChatActivity.class, bundle);
    }

    @Override
    public void onDoctorClicked(long doctorId, String doctorName) {
        // Skipped when the fragment is detached, since getContext then returns null.
        if(getContext()!=null){
            Bundle bundle = new Bundle();
            bundle.putLong("bundleInterlocutorId", doctorId);
            bundle.putString("bundleName", doctorName);
            Navigator.navigateTo(getContext(), DoctorProfileActivity.class, bundle);
        }
    }

    @Override
    public void onLatestConversationSelected(long interlocutorId) {
        Bundle bundle = new Bundle();
        // Opens the same chat screen as selecting a doctor, with the conversation partner's id
        // passed as a string.
        bundle.putString("interlocutor_id", String.valueOf(interlocutorId));
        Navigator.navigateTo(getActivity(), ChatActivity.class, bundle);
    }
}
