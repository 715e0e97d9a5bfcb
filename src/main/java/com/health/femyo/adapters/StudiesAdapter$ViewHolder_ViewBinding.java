/*
 * Fills the two EditText fields of a StudiesAdapter.ViewHolder, etStudy and etStudyYear, by id
 * from the row view, and sets them to null on unbind, which may be called only once.
 */
package com.health.femyo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class StudiesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudiesAdapter.ViewHolder target;

  @UiThread
  public StudiesAdapter$ViewHolder_ViewBinding(StudiesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not an EditText.
    target.etStudy = Utils.findRequiredViewAsType(source, R.id.etStudy, "field 'etStudy'", EditText.class);
    target.etStudyYear = Utils.findRequiredViewAsType(source, R.id.etStudyYear, "field 'etStudyYear'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudiesAdapter.ViewHolder target = this.target;
    // Refuses a second unbind, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etStudy = null;
    target.etStudyYear = null;
  }
}
