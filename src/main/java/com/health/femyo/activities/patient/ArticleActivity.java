/*
 * Shows one day's article. The first article comes as a Parcelable in the launching intent; later
 * ones are fetched by day number through ArticleViewModel when the user pages with the next and
 * previous buttons. currentDay is the shared cursor: onClick moves it by one and requests that
 * day, and the LiveData observer renders the result. On error the observer clicks the
 * same-direction button again, so days without an article are skipped. The banner ad is visible
 * only while the day equals STEM_CELLS_AD_DAY.
 */
package com.health.femyo.activities.patient;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.Article;
import com.health.femyo.utils.Constants;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.DateUtils;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.Navigator;
import com.health.femyo.viewmodels.ArticleViewModel;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ArticleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Direction of the last paging request, which onError reads to repeat the step. It starts as
     * NEXT, so a failure before any click pages forward.
     */
    private ActionArticle actionArticle = ActionArticle.NEXT;
    public static final String EXTRA_PARCELABLE_OBJECT = "extra_parcelable_object";
    private Article currentArticle;
    /**
     * Day cursor, 0 when no article came with the intent. onClick steps it before the request, so
     * it already holds the requested day when the observer runs.
     */
    private int currentDay = 0;
    private AdRequest adRequest;
    /**
     * Day number on which the banner ad is shown; every other day hides it.
     */
    public static final int STEM_CELLS_AD_DAY = 234;

    ArticleViewModel viewModel;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.iv_article_image)
    ImageView imageView;
    @BindView(R.id.tv_article_date)
    TextView tvCalendar;
    @BindView(R.id.tv_article_title)
    TextView tvTitle;
    @BindView(R.id.tv_article_details)
    TextView tvContent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.button_next_article)
    Button nextArticle;
    @BindView(R.id.button_previous_article)
    Button previousArticle;
    @BindView(R.id.publisherAdView)
    AdView publisherAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        try {


            setContentView(R.layout.activity_article);

            viewModel = new ArticleViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));

            // Binding must run before any annotated view is touched; the toolbar, buttons and ad
            // view below are null until then.
            ButterKnife.bind(this);
            setToolbarBackButton(toolbar);
            getSupportActionBar().setTitle(R.string.label_article);
            adRequest = new AdRequest.Builder().build();
            publisherAdView.loadAd(adRequest);

            nextArticle.setOnClickListener(this);
            previousArticle.setOnClickListener(this);
            nextArticle.setAllCaps(false);
            previousArticle.setAllCaps(false);

            // Article from the launching screen; it may be null, and then nothing is rendered
            // until a fetched day arrives.
            currentArticle = getIntent().getParcelableExtra(EXTRA_PARCELABLE_OBJECT);

            if (currentArticle != null) {
                currentDay = currentArticle.getDay();
                if (currentDay == STEM_CELLS_AD_DAY)
                    publisherAdView.setVisibility(View.VISIBLE);
                else
                    publisherAdView.setVisibility(View.GONE);
            } else {
                currentDay = 0;
            }

            // Renders the intent's article at once; populateArticle does nothing for null.
            populateArticle(currentArticle);
            viewModel.getArticleLiveData().observe(this, new CustomObserver<Article>() {
                @Override
                public void onDataChanged(Article data) {
                    currentArticle = data;
                    // The ad check uses currentDay, the requested day, not the day stored in the
                    // received article.
                    if (currentDay == STEM_CELLS_AD_DAY)
                        publisherAdView.setVisibility(View.VISIBLE);
                    else
                        publisherAdView.setVisibility(View.GONE);
                    populateArticle(currentArticle);

                    // Posted to the view's queue so the scroll back to the top runs after the new
                    // content has been laid out.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, 0);
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    // Each failed day triggers one more click, so a run of missing days is walked
                    // one request at a time until an article arrives or a boundary toast ends the
                    // chain.
                    publisherAdView.setVisibility(View.GONE);
                    // No article for this day: keep moving in the same direction
                    if (actionArticle == ActionArticle.NEXT)
                        nextArticle.callOnClick();
                    else
                        previousArticle.callOnClick();
                }

                @Override
                public void onLogout() {
                    Navigator.navigateAndClearBackStackTo(getContext(), LoginActivity.class);
                }
            });
        } catch (OutOfMemoryError E) {
            ErrorUtils.showToast(this, getString(R.string.error_out_pf_memory));
            onBackPressed();
            return;
        }
    }

    private void populateArticle(Article article) {
        if (article != null) {
            tvCalendar.setText(DateUtils.convertMillisToDate(article.getUpdateDate()));
            tvTitle.setText(article.getTitle());
            // The image URL is the configured prefix followed by the article's picture value;
            // Picasso loads it into the view asynchronously.
            Picasso.get().load(Constants.getImagePrefix() + article.getPicture()).into(imageView);

            try {
                // Content is stored URL-encoded, so sequences such as %20 and + become spaces.
                // UTF-8 is a required charset on the Java platform, so the catch is not expected
                // to run.
                tvContent.setText(URLDecoder.decode(article.getContent(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_next_article:
                actionArticle = ActionArticle.NEXT;
                // Forward paging stops at day 275. From 275 a toast is shown and no request is
                // made; from 274 the click moves to 275.
                if (currentDay == 275)
                    ErrorUtils.showToast(this, getString(R.string.last_article_message));
                else {
                    // The increment comes before the request so that both the observer and onError
                    // see the new day.
                    ++currentDay;

                    viewModel.getArticleByDay(currentDay);
                }
                break;

            case R.id.button_previous_article:
                actionArticle = ActionArticle.PREVIOUS;
                // Backward paging stops at day 1, also from day 0 when no article was passed in.
                if (currentDay <= 1)
                    ErrorUtils.showToast(this, getString(R.string.last_article_message));
                else {
                    // From day 5 this requests day 4; from day 2 it requests day 1, the lowest day
                    // reachable.
                    --currentDay;
                    viewModel.getArticleByDay(currentDay);
                }
                break;
        }
    }

    /**
     * Paging direction, kept so onError can repeat the last step.
     */
    private enum ActionArticle {
        NEXT,
        PREVIOUS
    }
}
