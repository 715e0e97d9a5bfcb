/*
 * Finds four HomePatientActivity views by id under source and assigns them, with their types, to
 * the activity's fields. unbind sets those fields back to null, and no click listeners are
 * attached.
 */
package com.health.femyo.activities.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class HomePatientActivity_ViewBinding implements Unbinder {
    private HomePatientActivity target;

    /**
     * Searches from the window's decor view, so the content view must already be set.
     */
    @UiThread
    public HomePatientActivity_ViewBinding(HomePatientActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomePatientActivity_ViewBinding(HomePatientActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is absent or the view has a different
        // type.
        target.sendGiftBtn = Utils.findRequiredViewAsType(source, R.id.send_gift_btn, "field 'sendGiftBtn'", ImageView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.textViewError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'textViewError'", TextView.class);
        target.hamburgerMenu = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'hamburgerMenu'", NavigationView.class);
    }

    /**
     * Throws on a second call, because the first one sets target to null before clearing the
     * fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomePatientActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendGiftBtn = null;
        target.swipeRefreshLayout = null;
        target.textViewError = null;
        target.hamburgerMenu = null;
    }
}
