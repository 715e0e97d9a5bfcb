/*
 * Connects a workplace row holder to its two text fields. The constructor looks up each field by
 * id and stores it in the holder, and unbind clears both, only once.
 */
package com.health.femyo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class WorkplaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkplaceAdapter.ViewHolder target;

  @UiThread
  public WorkplaceAdapter$ViewHolder_ViewBinding(WorkplaceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw when the id is missing under source, so the holder cannot be built
    // without both fields.
    target.etWorkplaceName = Utils.findRequiredViewAsType(source, R.id.etWorkplaceName, "field 'etWorkplaceName'", EditText.class);
    target.etWorkplaceAddress = Utils.findRequiredViewAsType(source, R.id.etWorkplaceAddress, "field 'etWorkplaceAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkplaceAdapter.ViewHolder target = this.target;
    // The first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWorkplaceName = null;
    target.etWorkplaceAddress = null;
  }
}
