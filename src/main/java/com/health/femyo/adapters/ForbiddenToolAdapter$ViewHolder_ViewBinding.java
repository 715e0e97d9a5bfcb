/*
 * Fills the name text view and three image views of a ForbiddenToolAdapter.ViewHolder from its
 * item view and releases them on unbind.
 */
package com.health.femyo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class ForbiddenToolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForbiddenToolAdapter.ViewHolder target;

  @UiThread
  public ForbiddenToolAdapter$ViewHolder_ViewBinding(ForbiddenToolAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails straight away when the id is absent from the layout or the found view is
    // not of the requested class.
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvItemName'", TextView.class);
    target.ivTrim1 = Utils.findRequiredViewAsType(source, R.id.ivTrim1, "field 'ivTrim1'", ImageView.class);
    target.ivTrim2 = Utils.findRequiredViewAsType(source, R.id.ivTrim2, "field 'ivTrim2'", ImageView.class);
    target.ivTrim3 = Utils.findRequiredViewAsType(source, R.id.ivTrim3, "field 'ivTrim3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForbiddenToolAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder stops referencing the views.
    target.tvItemName = null;
    target.ivTrim1 = null;
    target.ivTrim2 = null;
    target.ivTrim3 = null;
  }
}
