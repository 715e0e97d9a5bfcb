/*
 * Links TermsConditionsActivity's webView and toolbar fields to their layout views, and nulls them
 * again on unbind.
 */
package com.health.femyo.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class TermsConditionsActivity_ViewBinding implements Unbinder {
  private TermsConditionsActivity target;

  @UiThread
  public TermsConditionsActivity_ViewBinding(TermsConditionsActivity target) {
    // Searches the activity's whole window for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsConditionsActivity_ViewBinding(TermsConditionsActivity target, View source) {
    this.target = target;

    // Throws an error naming the field if the id is missing or its view has another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.tv_terms_and_conditions, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsConditionsActivity target = this.target;
    // Clearing target first makes a second unbind detectable, and that second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbar = null;
  }
}
