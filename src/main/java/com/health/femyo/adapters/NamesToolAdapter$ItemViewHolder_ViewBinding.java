/*
 * Fills the three view fields of a NamesToolAdapter.ItemViewHolder from its item view and clears
 * them when unbound.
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

public class NamesToolAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NamesToolAdapter.ItemViewHolder target;

  @UiThread
  public NamesToolAdapter$ItemViewHolder_ViewBinding(NamesToolAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is not in the layout or the view is of a different
    // class.
    target.ivLetterJump = Utils.findRequiredViewAsType(source, R.id.ivLetterJump, "field 'ivLetterJump'", ImageView.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'tvLetter'", TextView.class);
    target.tvNames = Utils.findRequiredViewAsType(source, R.id.tvNames, "field 'tvNames'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NamesToolAdapter.ItemViewHolder target = this.target;
    // Only one unbind is allowed: the target is dropped on the first call, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLetterJump = null;
    target.tvLetter = null;
    target.tvNames = null;
  }
}
