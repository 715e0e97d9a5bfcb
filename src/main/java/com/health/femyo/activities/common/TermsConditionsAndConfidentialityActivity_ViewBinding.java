/*
 * Fills the checkbox, web view and continue button fields of
 * TermsConditionsAndConfidentialityActivity from their layout ids. unbind nulls them so the
 * activity no longer holds the views.
 */
package com.health.femyo.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class TermsConditionsAndConfidentialityActivity_ViewBinding implements Unbinder {
  private TermsConditionsAndConfidentialityActivity target;

  @UiThread
  public TermsConditionsAndConfidentialityActivity_ViewBinding(
      TermsConditionsAndConfidentialityActivity target) {
    // Looks the views up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsConditionsAndConfidentialityActivity_ViewBinding(
      TermsConditionsAndConfidentialityActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes binding fail with an error naming the field.
    target.cbAccept = Utils.findRequiredViewAsType(source, R.id.cb_accept_terms_and_conditions, "field 'cbAccept'", CheckBox.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.tv_terms_and_conditions, "field 'webView'", WebView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue_terms_confidentiality, "field 'btnContinue'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsConditionsAndConfidentialityActivity target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAccept = null;
    target.webView = null;
    target.btnContinue = null;
  }
}
