/*
 * Shows the patient home screen: a welcome banner, a progress area for the pregnancy or child,
 * tool shortcuts, two horizontal article rows, an ad, a like/rating feedback banner and a
 * subscribe banner. The HomePatient data arrives through the newInstance arguments and is drawn by
 * populateViews. populateViews then calls checkProfileTypeAndSetupView, which switches the layout
 * by the profile type stored in SharedUserUtils. Clicks go through the ButterKnife @OnClick
 * handlers and onClick to Navigator or to methods of the host activity. That host must be a
 * HomePatientActivity, because several calls cast to it. Feedback clicks go to HomeViewModel,
 * whose LiveData is observed in onCreateView.
 */
package com.health.femyo.fragments.patient;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.femyo.R;
import com.health.femyo.activities.patient.ArticleActivity;
import com.health.femyo.activities.patient.CheckListActivity;
import com.health.femyo.activities.patient.ContractionsActivity;
import com.health.femyo.activities.patient.CreateProfileActivity;
import com.health.femyo.activities.patient.CurrentWeekActivity;
import com.health.femyo.activities.patient.ForbiddenToolActivity;
import com.health.femyo.activities.patient.HomePatientActivity;
import com.health.femyo.activities.patient.NamesToolActivity;
import com.health.femyo.activities.patient.SubscriptionsActivity;
import com.health.femyo.activities.patient.TimelineActivity;
import com.health.femyo.activities.patient.WeightActivity;
import com.health.femyo.adapters.HomeArticleAdapter;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.Article;
import com.health.femyo.networking.responses.HomePatient;
import com.health.femyo.utils.AnalyticsManager;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.Navigator;
import com.health.femyo.utils.SharedUserUtils;
import com.health.femyo.viewmodels.HomeViewModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.ResponseBody;

/**
 * Serves both as the article adapters' item listener and as the single click listener for the six
 * tool views registered in onCreateView.
 */
public class HomePatientFragment extends Fragment implements HomeArticleAdapter.OnArticleClickListener,
                                                             View.OnClickListener {

    /**
     * Bundle key shared by newInstance and onCreate; if only one of them changes it, homeObject
     * stays null after creation.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Latest home data, set from the arguments in onCreate and replaced by every populateViews
     * call given a non-null object.
     */
    private HomePatient homeObject;
    private HomeViewModel homeViewModel;

    /**
     * Holds PREGNANT until checkProfileTypeAndSetupView reads the stored type; the week label's
     * click handler reads this field at click time, so it follows the last setup.
     */
    private String profileType = "PREGNANT";

    @BindView(R.id.rv_article_home)
    RecyclerView recommendedArticleRecyclerView;
    @BindView(R.id.rv_popular_home)
    RecyclerView popularArticlesRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvWelcomeTitle;
    @BindView(R.id.tv_message)
    TextView tvWelcomeMessage;
    @BindView(R.id.tv_week_of_menstruation)
    TextView tvWeekOfMenstruation;
    @BindView(R.id.pb_pregnancy)
    RoundCornerProgressBar progressBar;
    @BindView(R.id.viewReverse)
    View topProgressBarShadow;
    @BindView(R.id.viewShadow)
    View bottomProgressBarShadow;
    @BindView(R.id.iv_pregnancy)
    ImageView ivWeekOfPregnancy;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.publisherAdView)
    AdView publisherAdView;
    @BindView(R.id.btn_checklist)
    TextView btnCheckList;
    @BindView(R.id.tv_contractions)
    TextView tv_contractions;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_forbidden)
    TextView tv_forbidden;
    @BindView(R.id.i_gave_birth_button)
    Button iGaveBirthButton;
    @BindView(R.id.tv_text)
    TextView youreInTextView;
    @BindView(R.id.tv_title_popular)
    TextView tv_title_popular;
    @BindView(R.id.weightToolContainer)
    LinearLayout weightToolContainer;

    @BindView(R.id.groupLikeFemyo)
    Group groupLikeFemyo;
    @BindView(R.id.groupRating)
    Group groupRating;
    @BindView(R.id.groupDislikeFemyo)
    Group groupDislikeFemyo;
    @BindView(R.id.vBannerBackground)
    View vBannerBackground;
    @BindView(R.id.groupSubscribe)
    Group groupSubscribe;

    private AdRequest adRequest;

    /**
     * First step of the feedback banner: a like swaps the like/dislike choice for the rating
     * question and sends nothing yet; one of the two rating buttons then sends the feedback.
     */
    @OnClick(R.id.btnAccept)
    public void onLike() {
        groupLikeFemyo.setVisibility(View.GONE);
        groupRating.setVisibility(View.VISIBLE);
    }

    /**
     * Declining to rate still records the like, as LIKE_NO_RATING, after the whole banner is
     * hidden.
     */
    @OnClick(R.id.btnNoRating)
    public void onCancelRating(){
        hideRating();
        homeViewModel.sendFeedback("LIKE_NO_RATING");
    }

    /**
     * Hides the banner, sends LIKE, then opens the store page for this app.
     */
    @OnClick(R.id.btnYesRating)
    public void onAcceptRating(){
        hideRating();
        homeViewModel.sendFeedback("LIKE");
        launchMarket();
    }


    /**
     * Unlike the rating path, this keeps the banner background visible, shows the dislike group in
     * place of the like group and sends DONT_LIKE at once.
     */
    @OnClick(R.id.btnDecline)
    public void onDislike(){
        groupLikeFemyo.setVisibility(View.GONE);
        groupDislikeFemyo.setVisibility(View.VISIBLE);
        homeViewModel.sendFeedback("DONT_LIKE");
    }

    @OnClick(R.id.btSubscribe)
    public void onSubscribeClick(){
        //navigate to subscriptions
        Bundle bundle = new Bundle();
        // Marks for the subscriptions screen that it was opened from this home button.
        bundle.putBoolean("isFromHomeButton",true);
        if(getActivity()!=null) {
            Navigator.navigateTo(getActivity(), SubscriptionsActivity.class, bundle);
        }
    }

    private void launchMarket(){
        if(getActivity()!=null) {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Empty public constructor so the framework can recreate the fragment; data comes only through
     * the newInstance arguments.
     */
    public HomePatientFragment() {
    }

    /**
     * Puts the home data into the arguments bundle as a Parcelable, which the framework keeps
     * across recreation, so onCreate can read it back.
     */
    public static HomePatientFragment newInstance(HomePatient homeObject) {
        HomePatientFragment fragment = new HomePatientFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, homeObject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // Built directly rather than through a provider, so each fragment instance, a
            // recreated one included, gets a new HomeViewModel.
            homeViewModel = new HomeViewModel(
                FemyoRepository.getInstance(
                    ApiClient.getApiClient()));
        // Without arguments homeObject stays null, and populateViews then binds no data.
        if (getArguments() != null) {
            homeObject = getArguments().getParcelable(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, asks the host activity to refresh the home data and logs a screen view
        // under this class's simple name; skipped when detached, and the hit is skipped when the
        // tracker is null.
        if(getActivity()!=null) {
            ((HomePatientActivity) getActivity()).makeHomeRequest();
            Tracker tracker = AnalyticsManager.getInstance(getActivity()).getDefaultTracker();
            if (tracker != null) {
                tracker.setScreenName(getClass().getSimpleName());
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }

    @OnClick(R.id.image_doctor_profile)
    public void goToChat(){
        // Chat navigation is left to the host activity.
        if(getActivity()!=null) {
            ((HomePatientActivity) getActivity()).moveToChat();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Binding must happen before any view field below is touched.
        ButterKnife.bind(this, view);

        Log.d("userFemProfile",profileType);
        // Both article rows scroll horizontally; their managers are set before populateViews
        // attaches the adapters.
        LinearLayoutManager recommendedLayoutManager = new LinearLayoutManager(getContext(),
                                                                               RecyclerView.HORIZONTAL,
                                                                               false);
        LinearLayoutManager popularLayoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL,
                false);
        recommendedArticleRecyclerView.setLayoutManager(recommendedLayoutManager);
        popularArticlesRecyclerView.setLayoutManager(popularLayoutManager);


        // Draws from the argument object; with null, the views keep their layout defaults, because
        // checkProfileTypeAndSetupView also returns early on null.
        populateViews(homeObject);

        // All six tool views share this fragment's onClick, which dispatches by view id.
        btnCheckList.setOnClickListener(this);
        tvWeight.setOnClickListener(this);
        tv_contractions.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_forbidden.setOnClickListener(this);
        iGaveBirthButton.setOnClickListener(this);

        // A new ad request is built and loaded each time the view is created.
        adRequest = new AdRequest.Builder().build();
        publisherAdView.loadAd(adRequest);


        // Tied to the view's lifecycle, so a view made again observes once. A successful feedback
        // needs no UI change, because the click handlers hide the banner before sending.
        homeViewModel.getFeedbackLiveData().observe(getViewLifecycleOwner(), new CustomObserver<ResponseBody>() {
            @Override
            public void onDataChanged(ResponseBody data) {

            }

            @Override
            public void onError(String message) {
                // Errors from sending feedback are shown as a long toast.
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLogout() {
                // Logout is delegated to the host activity while attached.
                if(getActivity()!=null) {
                    ((HomePatientActivity) getActivity()).logOut();
                }
            }
        });
        return view;
    }

    /**
     * Switches the progress area, tools and article rows by the stored profile type. It returns
     * early when detached or given null, and any value other than the three handled leaves the
     * views as they are.
     */
    public void checkProfileTypeAndSetupView(HomePatient homeObject){
        if (getActivity() != null && homeObject != null) {
            this.profileType = SharedUserUtils.getUserProfileType(getActivity());

            // The week count arrives as a string; wherever it is parsed below, an empty string
            // counts as 0.
            String weeksFromMenstruationString = homeObject.getWeeksFromMenstruation();
            int daysFromMenstruation = homeObject.getDaysFromMenstruation();

            Log.d("FemyoHomePatient", "weeksFromMenstruation: " + weeksFromMenstruationString + " daysFromMenstruation: " + daysFromMenstruation);

            switch (profileType){
                case "PREGNANT":

                    // Pregnancy layout: sets the prefix and week label, then shows the progress
                    // bar and both of its shadow views.
                    youreInTextView.setText(getString(R.string.prefix));
                    tvWeekOfMenstruation.setText(String.format(getString(R.string.text_weeks_from_menstruation),
                            TextUtils.isEmpty(weeksFromMenstruationString)?0:Integer.valueOf(weeksFromMenstruationString)));
                    // Max 280 with progress in days, so day 140 fills half the bar.
                    progressBar.setMax(280.f);
                    progressBar.setProgress(daysFromMenstruation);
                    progressBar.setVisibility(View.VISIBLE);
                    topProgressBarShadow.setVisibility(View.VISIBLE);
                    bottomProgressBarShadow.setVisibility(View.VISIBLE);

                    // image index: week - 1 for weeks 1..40, otherwise the first image
                    TypedArray typedArray = getResources().obtainTypedArray(R.array.weeks_of_pregnancy);
                    int finalWeekNumber = 0;
                    if(!TextUtils.isEmpty(weeksFromMenstruationString)
                            && Integer.valueOf(weeksFromMenstruationString)>0
                            && Integer.valueOf(weeksFromMenstruationString)<=40){
                        finalWeekNumber = Integer.valueOf(weeksFromMenstruationString)-1;
                    }

                    // Week 12 gives index 11; an empty, zero or week-41 value falls back to index
                    // 0. The TypedArray is recycled right after this read.
                    int resourceId = typedArray.getResourceId(finalWeekNumber, 0);
                    ivWeekOfPregnancy.setImageResource(resourceId);
                    typedArray.recycle();
                    // Brings back all tools, undoing a hideToolsExceptWeight from an earlier
                    // setup.
                    showTools();
                    int num = TextUtils.isEmpty(weeksFromMenstruationString)?0:Integer.valueOf(weeksFromMenstruationString);
                    // From week 35 on the gave-birth button shows: week 34 hides it, week 35 shows
                    // it.
                    if(num>=35) {
                        iGaveBirthButton.setVisibility(View.VISIBLE);
                    }else{
                        iGaveBirthButton.setVisibility(View.GONE);
                    }

                    recommendedArticleRecyclerView.setVisibility(View.VISIBLE);
                    popularArticlesRecyclerView.setVisibility(View.VISIBLE);
                    tv_title_popular.setVisibility(View.VISIBLE);
                    youreInTextView.setVisibility(View.VISIBLE);
                    tvWeekOfMenstruation.setVisibility(View.VISIBLE);
                    break;

                // Hides the progress area and the popular row; the recommended row keeps whatever
                // visibility it had.
                case "NOT_PREGNANT":
                    ivWeekOfPregnancy.setImageResource(R.drawable.not_pregnant);
                    progressBar.setVisibility(View.GONE);
                    topProgressBarShadow.setVisibility(View.GONE);
                    bottomProgressBarShadow.setVisibility(View.GONE);
                    hideToolsExceptWeight();
                    iGaveBirthButton.setVisibility(View.GONE);
                    popularArticlesRecyclerView.setVisibility(View.GONE);
                    tv_title_popular.setVisibility(View.GONE);
                    youreInTextView.setVisibility(View.GONE);
                    tvWeekOfMenstruation.setVisibility(View.GONE);
                    break;

                case "HAVE_CHILD":
                    ivWeekOfPregnancy.setImageResource(R.drawable.have_child);
                    youreInTextView.setText(getString(R.string.prefixChild));
                    // The same days value is measured against a max of 1825, so day 365 fills a
                    // fifth of the bar.
                    progressBar.setMax(1825.f);
                    progressBar.setProgress(daysFromMenstruation);
                    // Label is the week number plus a suffix string, not the pregnancy format
                    // string.
                    tvWeekOfMenstruation.setText((TextUtils.isEmpty(weeksFromMenstruationString)?0:Integer.valueOf(weeksFromMenstruationString))+" "+
                            getString(R.string.prefixChildWeeks));
                    hideToolsExceptWeight();
                    iGaveBirthButton.setVisibility(View.GONE);
                    popularArticlesRecyclerView.setVisibility(View.VISIBLE);
                    tv_title_popular.setVisibility(View.VISIBLE);
                    youreInTextView.setVisibility(View.VISIBLE);
                    tvWeekOfMenstruation.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * Gives the weight container weight 0.3 instead of 0.2, widening it while the other four tools
     * are INVISIBLE. INVISIBLE still keeps their space in the row, and disabling them blocks their
     * clicks.
     */
    public void hideToolsExceptWeight(){

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) weightToolContainer.getLayoutParams();

        params.weight = 0.3f;

        weightToolContainer.setLayoutParams(params);

        btnCheckList.setVisibility(View.INVISIBLE);
        btnCheckList.setEnabled(false);
        tv_contractions.setVisibility(View.INVISIBLE);
        tv_contractions.setEnabled(false);
        tv_name.setVisibility(View.INVISIBLE);
        tv_name.setEnabled(false);
        tv_forbidden.setVisibility(View.INVISIBLE);
        tv_forbidden.setEnabled(false);
    }

    /**
     * Reverse of hideToolsExceptWeight: restores weight 0.2, then shows and enables the four
     * tools.
     */
    public void showTools(){

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) weightToolContainer.getLayoutParams();

        params.weight = 0.2f;

        weightToolContainer.setLayoutParams(params);

        btnCheckList.setVisibility(View.VISIBLE);
        btnCheckList.setEnabled(true);
        tv_contractions.setVisibility(View.VISIBLE);
        tv_contractions.setEnabled(true);
        tv_name.setVisibility(View.VISIBLE);
        tv_name.setEnabled(true);
        tv_forbidden.setVisibility(View.VISIBLE);
        tv_forbidden.setEnabled(true);
    }


    /**
     * Hides every part of the feedback banner, its background included, whichever step the user
     * reached.
     */
    public void hideRating(){
        groupRating.setVisibility(View.GONE);
        vBannerBackground.setVisibility(View.GONE);
        groupLikeFemyo.setVisibility(View.GONE);
        groupDislikeFemyo.setVisibility(View.GONE);
    }

    /**
     * Public so new data can be pushed in. It stores the object and fills the banner, labels,
     * weight and article rows. It then always calls checkProfileTypeAndSetupView, even for null.
     */
    public void populateViews(HomePatient homeObject) {
        if (homeObject != null) {
            this.homeObject = homeObject;

            // The rating banner is only ever shown from here; a false flag leaves its current
            // visibility unchanged.
            if(homeObject.isShowRating()){
                showRating();
            }

            String welcomeTitleText;
            // The greeting falls back from first name to last name, then to a placeholder string.
            if (!TextUtils.isEmpty(homeObject.getFirstName())) {
                welcomeTitleText = homeObject.getFirstName();
            } else if (!TextUtils.isEmpty(homeObject.getLastName())) {
                welcomeTitleText = homeObject.getLastName();
            } else {
                welcomeTitleText = getString(R.string.undefined_user_name_patient);
            }

            // Names are saved only when non-empty, so a blank response never overwrites the stored
            // name.
            if(!TextUtils.isEmpty(homeObject.getFirstName())) {
                SharedUserUtils.saveUserFirstName(getActivity(), homeObject.getFirstName());
            }

            if(!TextUtils.isEmpty(homeObject.getLastName())) {
                SharedUserUtils.saveUserLastName(getActivity(), homeObject.getLastName());
            }

            tvWelcomeTitle.setText(String.format(getString(R.string.welcome_text), welcomeTitleText));
            tvWelcomeMessage.setText(homeObject.getDefaultMessage());

           String weeksFromMenstruationString = homeObject.getWeeksFromMenstruation();

            tvWeekOfMenstruation.setText(String.format(getString(R.string.text_weeks_from_menstruation),
                    TextUtils.isEmpty(weeksFromMenstruationString)?0:Integer.valueOf(weeksFromMenstruationString)));

            // matches() treats its argument as a regex, and for this literal that is an exact
            // comparison: PREGNANT opens the timeline, and every other type opens the current-week
            // screen.
            tvWeekOfMenstruation.setOnClickListener(view -> {
                if(getActivity()!=null) {
                    if (profileType!=null && profileType.matches("PREGNANT"))
                        Navigator.navigateTo(getActivity(), TimelineActivity.class);
                    else
                        Navigator.navigateTo(getActivity(), CurrentWeekActivity.class);
                }
            });

            ViewCompat.setElevation(progressBar, 2);

            if (getContext() != null) {
                // #.# keeps at most one decimal and drops a trailing zero: 62.0 shows as 62 and
                // 61.75 as 61.8.
                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                tvWeight.setText(String.format(getContext().getResources().getString(R.string.string_weight_format),
                        decimalFormat.format(homeObject.getWeight())));
            }

            // A non-null but empty recommended list still gets a real, empty adapter; only null
            // falls back to placeholders.
            if (homeObject.getArticles() != null) {
                HomeArticleAdapter homeArticleAdapter = new HomeArticleAdapter(homeObject.getArticles(), this) {
                    @Override
                    public int getView() {
                        return R.layout.item_article_card;
                    }
                };
                recommendedArticleRecyclerView.setAdapter(homeArticleAdapter);
            } else {
                generateDummyDate(recommendedArticleRecyclerView);
            }

            // Popular articles need a non-empty list; otherwise placeholders are shown.
            if (homeObject.getPopular()!=null && homeObject.getPopular().size()!=0) {
                HomeArticleAdapter homeArticleAdapter = new HomeArticleAdapter(homeObject.getPopular(), this) {
                    @Override
                    public int getView() {
                        return R.layout.item_article_card;
                    }
                };
                popularArticlesRecyclerView.setAdapter(homeArticleAdapter);
            } else {
                generateDummyDate(popularArticlesRecyclerView);
            }

            // The subscribe banner shows only for users without a subscription whose host activity
            // reports selected language 1; having a subscription always hides it.
            if(!homeObject.isHaveSubscription()) {
                if (getActivity() != null) {
                    if (((HomePatientActivity) getActivity()).getSelectedLanguage() == 1) {
                        groupSubscribe.setVisibility(View.VISIBLE);
                    } else {
                        groupSubscribe.setVisibility(View.GONE);
                    }
                }
            }else{
                groupSubscribe.setVisibility(View.GONE);
            }
        }
        checkProfileTypeAndSetupView(homeObject);
    }

    private void showRating(){
        groupLikeFemyo.setVisibility(View.VISIBLE);
        vBannerBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Fills a row with twelve placeholder articles that share the same fixed title and texts, so
     * the row never lacks an adapter.
     */
    private void generateDummyDate(@NonNull RecyclerView recyclerView) {
        ArrayList<Article> articles = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Article article = new Article();
            article.setTitle("Idei bune despre nastere");
            article.setShortContent("Cum sa ai grija de copilul tau");
            article.setContent("Lorem Ipsum is simply dummy text of the printing and typesetting industry. " +
                    "Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, " +
                    "when an unknown printer took a galley of type and scrambled it to make a type specimen book. " +
                    "It has survived not only five centuries, but also the leap into electronic typesetting, " +
                    "remaining essentially unchanged. It was popularised in the 1960s with the release of Letraset " +
                    "sheets containing Lorem Ipsum passages, and more recently with desktop publishing software like Aldus PageMaker " +
                    "including versions of Lorem Ipsum.");
            articles.add(article);
        }
        HomeArticleAdapter homeArticleAdapter = new HomeArticleAdapter(articles, this) {
            @Override
            public int getView() {
                return R.layout.item_article_card;
            }
        };
        recyclerView.setAdapter(homeArticleAdapter);
    }

    @Override
    public void onItemClick(@NonNull Article article) {
        if(getActivity()!=null) {
            Navigator.navigateTo(getActivity(), ArticleActivity.class, "extra_parcelable_object", article);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while detached, and ids not listed here do nothing.
        if(getActivity()!=null) {
            switch (v.getId()) {
                case R.id.btn_checklist:
                    Navigator.navigateTo(getActivity(), CheckListActivity.class);
                    break;
                case R.id.i_gave_birth_button:
                    showGaveBirthDialog();
                    break;

                case R.id.tv_weight:
                    Navigator.navigateTo(getActivity(), WeightActivity.class);
                    break;

                case R.id.tv_contractions:
                    Navigator.navigateTo(getActivity(), ContractionsActivity.class);
                    break;

                case R.id.tv_name:
                    Navigator.navigateTo(getActivity(), NamesToolActivity.class);
                    break;

                case R.id.tv_forbidden:
                    Navigator.navigateTo(getActivity(), ForbiddenToolActivity.class);
                    break;
            }
        }
    }

    /**
     * Yes stores HAVE_CHILD locally before opening profile editing in edit mode, so the next
     * checkProfileTypeAndSetupView switches to the child layout; No only dismisses the dialog.
     */
    private void showGaveBirthDialog() {
        new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage(R.string.dialog_gave_birth_message)
                .setPositiveButton(R.string.txt_yes, (dialog, which) -> {
                    SharedUserUtils.setUserProfileType(getActivity(),"HAVE_CHILD");
                    Navigator.navigateTo(getActivity(), CreateProfileActivity.class, "edit_mode", HomePatientActivity.UPDATE_PROFILE_RESULT);
                })
                .setNegativeButton(R.string.txt_no, (dialog, which) -> dialog.dismiss())
                .create().show();
    }
}
