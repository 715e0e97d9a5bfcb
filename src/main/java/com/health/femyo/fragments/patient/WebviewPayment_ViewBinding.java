/*
 * Butter Knife binding that assigns the fragment's wvPayment field from the inflated view and
 * nulls it again on unbind. A second unbind finds target already null and throws
 * IllegalStateException.
 */
package com.health.femyo.fragments.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class WebviewPayment_ViewBinding implements Unbinder {
  private WebviewPayment target;

  @UiThread
  public WebviewPayment_ViewBinding(WebviewPayment target, View source) {
    this.target = target;

    target.wvPayment = Utils.findRequiredViewAsType(source, R.id.wvPayment, "field 'wvPayment'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewPayment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvPayment = null;
  }
}
