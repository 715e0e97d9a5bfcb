/*
 * Butter Knife binding for CanceledSubscriptionFragment. The constructor fills the toolbar and
 * three text fields and routes resubscribe button taps to onResubscribeClick(). unbind nulls those
 * fields and detaches the listener. It can run only once, because a second call throws
 * IllegalStateException.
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

public class CanceledSubscriptionFragment_ViewBinding implements Unbinder {
  private CanceledSubscriptionFragment target;

  private View resubscribeView;

  @UiThread
  public CanceledSubscriptionFragment_ViewBinding(final CanceledSubscriptionFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSubscriptionValue = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionValue, "field 'tvSubscriptionValue'", TextView.class);
    target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tvDueDate, "field 'tvDueDate'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tvPeriod, "field 'tvPeriod'", TextView.class);
    // The button reference is kept only so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btResubscribe, "method 'onResubscribeClick'");
    resubscribeView = view;
    // The debouncing listener drops repeated taps that land before the first one is handled, so a
    // double tap triggers a single reactivation request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResubscribeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CanceledSubscriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvSubscriptionValue = null;
    target.tvDueDate = null;
    target.tvPeriod = null;

    // Removing the listener drops the button's hold on the anonymous class, which refers to the
    // fragment.
    resubscribeView.setOnClickListener(null);
    resubscribeView = null;
  }
}
