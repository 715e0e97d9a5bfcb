/*
 * Fills CurrentWeekActivity's list, toolbar, refresh layout, error image and empty text from the
 * layout by id, and nulls them again on unbind.
 */
package com.health.femyo.activities.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class CurrentWeekActivity_ViewBinding implements Unbinder {
    private CurrentWeekActivity target;

    @UiThread
    public CurrentWeekActivity_ViewBinding(CurrentWeekActivity target) {
        // Searches the window's decor view, so it must be used after the activity's content view
        // is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CurrentWeekActivity_ViewBinding(CurrentWeekActivity target, View source) {
        this.target = target;

        // A missing id or a mismatched view class throws at once, naming the quoted field, rather
        // than leaving a null field for later code.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.current_week_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.current_week_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.imageError = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'imageError'", ImageView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CurrentWeekActivity target = this.target;
        // Throws on a repeated unbind, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the views be released once the activity no longer uses
        // them.
        target.mRecyclerView = null;
        target.toolbar = null;
        target.swipeRefreshLayout = null;
        target.imageError = null;
        target.emptyView = null;
    }
}
