/*
 * Binds an ArticlesFragment's recycler view and progress bar to views found under a given root
 * view, and sets those same fields back to null when unbind is called.
 */
package com.health.femyo.fragments.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class ArticlesFragment_ViewBinding implements Unbinder {
    private ArticlesFragment target;

    @UiThread
    public ArticlesFragment_ViewBinding(ArticlesFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has the wrong type, and the quoted
        // field name appears in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.article_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.mLoadProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mLoadProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticlesFragment target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mLoadProgressBar = null;
    }
}
