/*
 * Fills the two view fields of a FavNameToolAdapter.ItemViewHolder from its item view and clears
 * them again on unbind.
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

public class FavNameToolAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FavNameToolAdapter.ItemViewHolder target;

  @UiThread
  public FavNameToolAdapter$ItemViewHolder_ViewBinding(FavNameToolAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has another type.
    target.ivFavLogo = Utils.findRequiredViewAsType(source, R.id.ivFavLogo, "field 'ivFavLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavNameToolAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFavLogo = null;
    target.tvName = null;
  }
}
