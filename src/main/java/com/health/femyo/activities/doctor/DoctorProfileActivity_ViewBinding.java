/*
 * Connects the views of a DoctorProfileActivity's layout to the activity's fields, and later
 * disconnects them. The two-argument constructor looks up each view by resource id under a given
 * root view and stores it in the matching field. The one-argument form uses the activity window's
 * decor view as that root. unbind first clears its own target reference and then sets every bound
 * field to null, so a second call fails. Build the binding only after the layout is set, since
 * every lookup is required to succeed.
 */
package com.health.femyo.activities.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class DoctorProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind checks for that null to tell that the bindings were already
   * cleared.
   */
  private DoctorProfileActivity target;

  @UiThread
  public DoctorProfileActivity_ViewBinding(DoctorProfileActivity target) {
    // The decor view is the window's root, so every view of the content layout sits beneath it;
    // the activity must already have called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorProfileActivity_ViewBinding(DoctorProfileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or if the view is not of the given
    // class; the quoted field description is used in that error message.
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rbRating, "field 'ratingBar'", MaterialRatingBar.class);
    target.tvDoctorType = Utils.findRequiredViewAsType(source, R.id.tvDoctorType, "field 'tvDoctorType'", TextView.class);
    target.tvDoctorSpecialty = Utils.findRequiredViewAsType(source, R.id.tvDoctorSpecialty, "field 'tvDoctorSpecialty'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNoChats = Utils.findRequiredViewAsType(source, R.id.tvNoChats, "field 'tvNoChats'", TextView.class);
    target.tvChatPrice = Utils.findRequiredViewAsType(source, R.id.tvChatPrice, "field 'tvChatPrice'", TextView.class);
    target.tvHomeVisit = Utils.findRequiredViewAsType(source, R.id.tvHomeVisit, "field 'tvHomeVisit'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.llStudies = Utils.findRequiredViewAsType(source, R.id.llStudies, "field 'llStudies'", LinearLayout.class);
    target.llCabinets = Utils.findRequiredViewAsType(source, R.id.llCabinets, "field 'llCabinets'", LinearLayout.class);
    // dvDivider is looked up without a type check, so any View subclass in the layout works for
    // it.
    target.dvDivider = Utils.findRequiredView(source, R.id.dvDivider, "field 'dvDivider'");
    target.llReviews = Utils.findRequiredViewAsType(source, R.id.llReviews, "field 'llReviews'", LinearLayout.class);
    target.rvStudies = Utils.findRequiredViewAsType(source, R.id.rvStudies, "field 'rvStudies'", RecyclerView.class);
    target.rvCabinets = Utils.findRequiredViewAsType(source, R.id.rvCabinets, "field 'rvCabinets'", RecyclerView.class);
    target.rvReviews = Utils.findRequiredViewAsType(source, R.id.rvReviews, "field 'rvReviews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local before the field is cleared, so the lines below can still
    // reach the activity.
    DoctorProfileActivity target = this.target;
    // A second unbind call stops here, because the first call already left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to the views, so the views are
    // not kept alive through it.
    target.rlContainer = null;
    target.progressBar = null;
    target.tvError = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
    target.ivProfilePicture = null;
    target.ratingBar = null;
    target.tvDoctorType = null;
    target.tvDoctorSpecialty = null;
    target.tvName = null;
    target.tvNoChats = null;
    target.tvChatPrice = null;
    target.tvHomeVisit = null;
    target.tvAddress = null;
    target.tvDescription = null;
    target.llStudies = null;
    target.llCabinets = null;
    target.dvDivider = null;
    target.llReviews = null;
    target.rvStudies = null;
    target.rvCabinets = null;
    target.rvReviews = null;
  }
}
