/*
 * Copies views from a layout into SendGiftActivity's six annotated fields and clears them again.
 * The one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any given root. Every lookup is required and typed, so a missing id or a view of
 * another class fails at construction. unbind drops the target before nulling the fields, so a
 * second call throws.
 */
package com.health.femyo.activities.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class SendGiftActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind. Null means the bindings are cleared.
   */
  private SendGiftActivity target;

  @UiThread
  public SendGiftActivity_ViewBinding(SendGiftActivity target) {
    // Uses the whole window as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendGiftActivity_ViewBinding(SendGiftActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.sendGiftTv = Utils.findRequiredViewAsType(source, R.id.send_gift_tv, "field 'sendGiftTv'", TextView.class);
    target.referralSV = Utils.findRequiredViewAsType(source, R.id.referral_scroll_view, "field 'referralSV'", HorizontalScrollView.class);
    target.referralList = Utils.findRequiredViewAsType(source, R.id.referral_list_container, "field 'referralList'", LinearLayout.class);
    target.referredCompleteAmountTV = Utils.findRequiredViewAsType(source, R.id.referred_complete_amount, "field 'referredCompleteAmountTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGiftActivity target = this.target;
    // Guards against double unbinding. Once the target is null, every later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so that the activity no longer holds them after
    // unbind.
    target.toolbar = null;
    target.webView = null;
    target.sendGiftTv = null;
    target.referralSV = null;
    target.referralList = null;
    target.referredCompleteAmountTV = null;
  }
}
