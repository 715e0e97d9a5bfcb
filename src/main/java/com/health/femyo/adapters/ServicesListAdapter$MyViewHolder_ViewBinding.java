/*
 * Fills the five view fields of a ServicesListAdapter.MyViewHolder by id from the card layout and
 * clears them on unbind. The constructor must run before the holder's fields are used, and unbind
 * may run only once.
 */
package com.health.femyo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class ServicesListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ServicesListAdapter.MyViewHolder target;

  @UiThread
  public ServicesListAdapter$MyViewHolder_ViewBinding(ServicesListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'view'", CardView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.card_view_top_location, "field 'city'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.card_view_image, "field 'picture'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.card_view_title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.card_view_text, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesListAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.city = null;
    target.picture = null;
    target.title = null;
    target.price = null;
  }
}
