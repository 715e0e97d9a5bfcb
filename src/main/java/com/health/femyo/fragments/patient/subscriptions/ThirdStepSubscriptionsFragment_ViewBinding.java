/*
 * Binds five views of ThirdStepSubscriptionsFragment's layout into its fields and routes a
 * debounced click on btFinish to onFinishClick, and unbind reverses both. Lookups throw when an id
 * is absent or the view has the wrong type, naming the field or method in the message.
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

public class ThirdStepSubscriptionsFragment_ViewBinding implements Unbinder {
  private ThirdStepSubscriptionsFragment target;

  /**
   * Kept only so that unbind can detach the btFinish listener.
   */
  private View view2131361864;

  @UiThread
  public ThirdStepSubscriptionsFragment_ViewBinding(final ThirdStepSubscriptionsFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSubscriptionValue = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionValue, "field 'tvSubscriptionValue'", TextView.class);
    target.tvFreeSubscriptionDate = Utils.findRequiredViewAsType(source, R.id.tvFreeSubscriptionDate, "field 'tvFreeSubscriptionDate'", TextView.class);
    target.tvFirstSubscriptionPaymentDate = Utils.findRequiredViewAsType(source, R.id.tvFirstSubscriptionPaymentDate, "field 'tvFirstSubscriptionPaymentDate'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tvPeriod, "field 'tvPeriod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btFinish, "method 'onFinishClick'");
    view2131361864 = view;
    // Debounced, so a quick double tap on Finish calls onFinishClick once, rather than sending two
    // subscribe requests or opening card validation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdStepSubscriptionsFragment target = this.target;
    // target was nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvSubscriptionValue = null;
    target.tvFreeSubscriptionDate = null;
    target.tvFirstSubscriptionPaymentDate = null;
    target.tvPeriod = null;

    // Removing the listener drops the reference the anonymous listener holds to the fragment
    // through target.
    view2131361864.setOnClickListener(null);
    view2131361864 = null;
  }
}
