/*
 * Binds the list and letter-header views of a FavNamesFragment from its inflated layout, failing
 * at once if either id is missing or of the wrong type, and nulls them on unbind.
 */
package com.health.femyo.fragments.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class FavNamesFragment_ViewBinding implements Unbinder {
  private FavNamesFragment target;

  @UiThread
  public FavNamesFragment_ViewBinding(FavNamesFragment target, View source) {
    this.target = target;

    target.rvFavNamesList = Utils.findRequiredViewAsType(source, R.id.rvFavNamesList, "field 'rvFavNamesList'", RecyclerView.class);
    target.tvLetterHeader = Utils.findRequiredViewAsType(source, R.id.tvLetterHeader, "field 'tvLetterHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavNamesFragment target = this.target;
    // Throws on a second unbind, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFavNamesList = null;
    target.tvLetterHeader = null;
  }
}
