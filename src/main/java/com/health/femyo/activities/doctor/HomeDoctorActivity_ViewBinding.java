/*
 * Binds the six annotated views of HomeDoctorActivity by id. findRequiredViewAsType fails at once
 * if a view is missing or has the wrong type, and unbind clears the fields again.
 */
package com.health.femyo.activities.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class HomeDoctorActivity_ViewBinding implements Unbinder {
  private HomeDoctorActivity target;

  @UiThread
  public HomeDoctorActivity_ViewBinding(HomeDoctorActivity target) {
    // Looks up views in the whole window, so the layout must already be set; initViews binds after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeDoctorActivity_ViewBinding(HomeDoctorActivity target, View source) {
    this.target = target;

    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'textViewError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDoctorActivity target = this.target;
    // A second unbind throws, because the first one clears target; after it, the activity's bound
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
    target.navigationView = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.swipeRefreshLayout = null;
    target.textViewError = null;
  }
}
