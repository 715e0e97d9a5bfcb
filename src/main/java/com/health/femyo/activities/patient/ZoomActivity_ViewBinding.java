/*
 * Finds the required image_for_zoom view in a ZoomActivity and stores it as imageToZoomIv, failing
 * if it is missing or mistyped; unbind() nulls that field and throws if called twice.
 */
package com.health.femyo.activities.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;
import com.health.femyo.views.ZoomableImageView;

public class ZoomActivity_ViewBinding implements Unbinder {
  private ZoomActivity target;

  @UiThread
  public ZoomActivity_ViewBinding(ZoomActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZoomActivity_ViewBinding(ZoomActivity target, View source) {
    this.target = target;

    target.imageToZoomIv = Utils.findRequiredViewAsType(source, R.id.image_for_zoom, "field 'imageToZoomIv'", ZoomableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageToZoomIv = null;
  }
}
