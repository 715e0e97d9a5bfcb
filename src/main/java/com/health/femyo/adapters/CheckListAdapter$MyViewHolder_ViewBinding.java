/*
 * Finds the required check_box_checklist view in a CheckListAdapter row and stores it in the
 * holder's checkBox field, failing if it is missing or not a CheckBox; unbind() nulls the field.
 */
package com.health.femyo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class CheckListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CheckListAdapter.MyViewHolder target;

  @UiThread
  public CheckListAdapter$MyViewHolder_ViewBinding(CheckListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box_checklist, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckListAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
  }
}
