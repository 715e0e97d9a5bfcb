/*
 * Butter Knife binding for ActiveSubscriptionFragment. The constructor fills the toolbar and four
 * text fields from the inflated view and routes taps on the unsubscribe button to unsubscribe().
 * unbind nulls those fields and detaches the listener. It can run only once, because a second call
 * throws IllegalStateException.
 */
package com.health.femyo.fragments.patient.subscriptions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class ActiveSubscriptionFragment_ViewBinding implements Unbinder {
  private ActiveSubscriptionFragment target;

  private View unsubscribeView;

  @UiThread
  public ActiveSubscriptionFragment_ViewBinding(final ActiveSubscriptionFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSubscriptionValue = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionValue, "field 'tvSubscriptionValue'", TextView.class);
    target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tvDueDate, "field 'tvDueDate'", TextView.class);
    target.tvNextPayment = Utils.findRequiredViewAsType(source, R.id.tvNextPayment, "field 'tvNextPayment'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tvPeriod, "field 'tvPeriod'", TextView.class);
    // The button view is kept here so unbind can remove its listener, since the fragment has no
    // field for it.
    view = Utils.findRequiredView(source, R.id.btUnsubscribe, "method 'unsubscribe'");
    unsubscribeView = view;
    // DebouncingOnClickListener drops repeated taps that land before the first one has been
    // handled, so a quick double tap leads to a single unsubscribe call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unsubscribe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveSubscriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvSubscriptionValue = null;
    target.tvDueDate = null;
    target.tvNextPayment = null;
    target.tvPeriod = null;

    // Clearing the listener removes the button's hold on the anonymous class, which refers to the
    // fragment.
    unsubscribeView.setOnClickListener(null);
    unsubscribeView = null;
  }
}
