/*
 * Assigns the names RecyclerView from the root view into NamesListFragment.rvNamesList and sets it
 * back to null in unbind. unbind clears target first and throws when target is already null, so it
 * can run only once.
 */
package com.health.femyo.fragments.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class NamesListFragment_ViewBinding implements Unbinder {
  private NamesListFragment target;

  @UiThread
  public NamesListFragment_ViewBinding(NamesListFragment target, View source) {
    this.target = target;

    // Fails with an error naming rvNamesList if the layout lacks the id or holds a
    // non-RecyclerView there.
    target.rvNamesList = Utils.findRequiredViewAsType(source, R.id.rvNamesList, "field 'rvNamesList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NamesListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNamesList = null;
  }
}
