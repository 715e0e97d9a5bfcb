/*
 * Shows the articles tab. ButterKnife binds the views in onCreateView. onViewCreated then builds
 * the adapter and attaches the view model's paged list and load state to it. Taps open the article
 * screen with the article as an extra. Each resume sends a screen view to analytics.
 */
package com.health.femyo.fragments.patient;

import android.arch.lifecycle.ViewModelProviders;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.femyo.R;
import com.health.femyo.activities.patient.ArticleActivity;
import com.health.femyo.networking.responses.Article;
import com.health.femyo.paging.ArticleAdapter;
import com.health.femyo.paging.ArticleDataSource;
import com.health.femyo.utils.AnalyticsManager;
import com.health.femyo.utils.Navigator;
import com.health.femyo.viewmodels.ArticleListViewModel;

/**
 * The articles tab: a paged list of article cards. Tapping a card opens it in ArticleActivity.
 */
public class ArticlesFragment extends Fragment implements ArticleAdapter.OnArticleClickListener {

    /**
     * Package-visible so that ButterKnife can fill it.
     */
    @BindView(R.id.article_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mLoadProgressBar;

    private ArticleListViewModel mArticleListViewModel;

    public ArticlesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_articles, container, false);
        // Binding here makes the fields usable from onViewCreated on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made each time the view is created, with this fragment as its click
        // listener.
        ArticleAdapter adapter = new ArticleAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The model is scoped to the fragment, so it outlives the view. Observing it again hands
        // the list that was already loaded to the new adapter.
        mArticleListViewModel = ViewModelProviders.of(this).get(ArticleListViewModel.class);
        // Observers follow the view's lifecycle, so a view rebuilt after a tab switch does not
        // add a second one.
        mArticleListViewModel.getArticles().observe(getViewLifecycleOwner(), adapter::submitList);
        // Only LOADING shows the bar; any other state hides it.
        mArticleListViewModel.dataLoadStatus().observe(getViewLifecycleOwner(), loadState ->
                mLoadProgressBar.setVisibility(loadState == ArticleDataSource.DataLoadState.LOADING ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onArticleSelected(@NonNull Article article) {
        // The article travels as a Parcelable extra under ArticleActivity's key.
        Navigator.navigateTo(getActivity(), ArticleActivity.class, ArticleActivity.EXTRA_PARCELABLE_OBJECT, article);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getContext() is null while detached; tracking is skipped then.
        if (getContext() != null) {
            // If the tracker is null, no screen view is sent.
            Tracker t = AnalyticsManager.getInstance(getContext()).getDefaultTracker();
            if (t != null) {
                // The screen name is the simple name of the runtime class.
                t.setScreenName(getClass().getSimpleName());
                t.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }
}
