/*
 * Connects CheckListActivity's six view fields to views found by id, either under the activity's
 * decor view or under a given root, and clears them in unbind. A missing id or a view of the wrong
 * class fails at bind time, with the quoted field name in the message. unbind may be called only
 * once; a second call throws IllegalStateException.
 */
package com.health.femyo.activities.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class CheckListActivity_ViewBinding implements Unbinder {
    private CheckListActivity target;

    @UiThread
    public CheckListActivity_ViewBinding(CheckListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckListActivity_ViewBinding(CheckListActivity target, View source) {
        this.target = target;

        target.recyclerViewChecklist = Utils.findRequiredViewAsType(source, R.id.rv_checklist, "field 'recyclerViewChecklist'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.check_list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The id tv_empty_data is bound as an ImageView, so the view with that id in the layout
        // must be an ImageView or binding fails.
        target.imageViewEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'imageViewEmptyData'", ImageView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
        target.progressBarUpdateCheckList = Utils.findRequiredViewAsType(source, R.id.progress_bar_update_check_list, "field 'progressBarUpdateCheckList'", ProgressBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call hits the check above.
        this.target = null;

        target.recyclerViewChecklist = null;
        target.swipeRefreshLayout = null;
        target.imageViewEmptyData = null;
        target.btnSave = null;
        target.progressBarUpdateCheckList = null;
        target.toolbar = null;
    }
}
