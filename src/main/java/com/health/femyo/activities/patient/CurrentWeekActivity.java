/*
 * Loads the articles for the current week through CurrentWeekViewModel and shows them as cards.
 * Depending on the result, it shows an empty text, shows an error image, or moves to login.
 * onCreate binds views, sets up the toolbar and pull-to-refresh, builds the view model over
 * FemyoRepository, then starts the first load. Each pull-to-refresh calls the same loader again,
 * and tapping a card opens ArticleActivity with that article.
 */
package com.health.femyo.activities.patient;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.adapters.HomeArticleAdapter;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.Article;
import com.health.femyo.utils.Navigator;
import com.health.femyo.viewmodels.CurrentWeekViewModel;
import com.health.femyo.viewmodels.DataWrapper;

import java.util.List;

public class CurrentWeekActivity extends BaseActivity implements HomeArticleAdapter.OnArticleClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.current_week_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.current_week_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.img_error)
    ImageView imageError;
    @BindView(R.id.empty_view)
    TextView emptyView;

    CurrentWeekViewModel mArticleListViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_week);
        ButterKnife.bind(this);
        setupToolbar();
        swipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mArticleListViewModel = new CurrentWeekViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));

        getCurrentWeekArticles();
    }

    private void getCurrentWeekArticles() {
        // Each call subscribes a new observer, tied to this activity's lifecycle, on whatever
        // LiveData getCurrentWeekArticles returns; onRefresh reaches the view model again only
        // through this method.
        mArticleListViewModel.getCurrentWeekArticles().observe(CurrentWeekActivity.this, new Observer<DataWrapper<List<Article>>>() {
            @Override
            public void onChanged(@Nullable DataWrapper<List<Article>> data) {
                if (data != null) {
                    List<Article> articles = data.getData();
                    // A non-null article list takes priority: the logout and error results are
                    // only checked when getData() is null.
                    if (articles != null) {
                        // An empty list still gets an adapter and a visible list. Only the empty
                        // text is switched on, and the error image is hidden below.
                        if (articles.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }

                        // The anonymous subclass returns the centered card layout from getView, so
                        // each row here uses item_article_card_centered.
                        HomeArticleAdapter mAdapter = new HomeArticleAdapter(articles, CurrentWeekActivity.this) {
                            @Override
                            public int getView() {
                                return R.layout.item_article_card_centered;
                            }
                        };
                        mRecyclerView.setVisibility(View.VISIBLE);
                        imageError.setVisibility(View.GONE);
                        mRecyclerView.setAdapter(mAdapter);
                    } else if (data.getLogout()) {
                        // Clears the back stack so that Back cannot return to this screen after a
                        // logout result.
                        Navigator.navigateAndClearBackStackTo(CurrentWeekActivity.this, LoginActivity.class);
                    } else if (data.getError() != null) {
                        // On error, the list and the empty text are hidden and only the error
                        // image shows.
                        mRecyclerView.setVisibility(View.GONE);
                        imageError.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
                // Runs for every emission, including a null wrapper, so the refresh spinner always
                // stops.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onItemClick(@NonNull Article article) {
        // ArticleActivity must read the article under the key extra_parcelable_object.
        Navigator.navigateTo(CurrentWeekActivity.this, ArticleActivity.class, "extra_parcelable_object", article);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setTitle(R.string.title_current_week);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation arrow simply finishes the activity instead of navigating up to a parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        getCurrentWeekArticles();
    }
}
