/*
 * Connects ArticleActivity's view fields to the views with matching ids and clears them again in
 * unbind. The one-argument constructor searches the activity's decor view; the two-argument one
 * searches any given root. Every lookup is required, so a missing id or a view of the wrong type
 * fails at bind time, with the field named in the message.
 */
package com.health.femyo.activities.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.health.femyo.R;

public class ArticleActivity_ViewBinding implements Unbinder {
    private ArticleActivity target;

    @UiThread
    public ArticleActivity_ViewBinding(ArticleActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set with
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleActivity_ViewBinding(ArticleActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the error raised when the id is absent or the view
        // has another type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_article_image, "field 'imageView'", ImageView.class);
        target.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_article_date, "field 'tvCalendar'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_article_details, "field 'tvContent'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.nextArticle = Utils.findRequiredViewAsType(source, R.id.button_next_article, "field 'nextArticle'", Button.class);
        target.previousArticle = Utils.findRequiredViewAsType(source, R.id.button_previous_article, "field 'previousArticle'", Button.class);
        target.publisherAdView = Utils.findRequiredViewAsType(source, R.id.publisherAdView, "field 'publisherAdView'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after unbinding.
        target.scrollView = null;
        target.imageView = null;
        target.tvCalendar = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.toolbar = null;
        target.nextArticle = null;
        target.previousArticle = null;
        target.publisherAdView = null;
    }
}
