/*
 * Copies three views from the services layout into ServicesFragment's recyclerView,
 * mLoadProgressBar and notAvailableInCountryMsgTextView fields, and nulls them in unbind. Each
 * lookup casts to the field's type and fails, naming the field, if the id is missing or holds
 * another view type.
 */
package com.health.femyo.fragments.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class ServicesFragment_ViewBinding implements Unbinder {
  private ServicesFragment target;

  @UiThread
  public ServicesFragment_ViewBinding(ServicesFragment target, View source) {
    this.target = target;

    // All three lookups run before the fragment's onViewCreated reads these fields.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.services_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mLoadProgressBar = Utils.findRequiredViewAsType(source, R.id.services_progress_bar, "field 'mLoadProgressBar'", ProgressBar.class);
    target.notAvailableInCountryMsgTextView = Utils.findRequiredViewAsType(source, R.id.notAvailableInCountryMsgTextView, "field 'notAvailableInCountryMsgTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesFragment target = this.target;
    // target is cleared before the fields. A second unbind call therefore throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mLoadProgressBar = null;
    target.notAvailableInCountryMsgTextView = null;
  }
}
