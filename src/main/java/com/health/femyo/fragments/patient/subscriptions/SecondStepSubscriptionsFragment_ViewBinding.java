/*
 * Wires the views of a SecondStepSubscriptionsFragment layout into that fragment's fields and
 * routes three debounced clicks to its handlers, and unbind undoes both. The constructor runs on
 * the UI thread with the inflated root as source. Each lookup throws if the id is absent or the
 * view has the wrong type, and the quoted field or method name appears in the message. The three
 * clickable views are kept in fields so that unbind can detach their listeners. A binding can be
 * cleared once; a second unbind throws.
 */
package com.health.femyo.fragments.patient.subscriptions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class SecondStepSubscriptionsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already cleared.
   */
  private SecondStepSubscriptionsFragment target;

  /**
   * These three fields hold the clickable views found in the constructor, because unbind needs
   * them to remove listeners and the fragment has no fields for them.
   */
  private View view2131362570;

  private View view2131362573;

  private View view2131361861;

  @UiThread
  public SecondStepSubscriptionsFragment_ViewBinding(final SecondStepSubscriptionsFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvLowerPaymentValueLeft = Utils.findRequiredViewAsType(source, R.id.tvLowerPaymentValueLeft, "field 'tvLowerPaymentValueLeft'", TextView.class);
    target.tvLowerPaymentValueRight = Utils.findRequiredViewAsType(source, R.id.tvLowerPaymentValueRight, "field 'tvLowerPaymentValueRight'", TextView.class);
    target.amountFreeSubscriptionMonthsTv = Utils.findRequiredViewAsType(source, R.id.textView24, "field 'amountFreeSubscriptionMonthsTv'", TextView.class);
    target.cancelFreeAnytimeTv = Utils.findRequiredViewAsType(source, R.id.textView27, "field 'cancelFreeAnytimeTv'", TextView.class);
    target.payOnceYearlyTv = Utils.findRequiredViewAsType(source, R.id.textView26, "field 'payOnceYearlyTv'", TextView.class);
    target.tvHigherPaymentValueLeft = Utils.findRequiredViewAsType(source, R.id.tvHigherPaymentValueLeft, "field 'tvHigherPaymentValueLeft'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvHigherPaymentValueRight = Utils.findRequiredViewAsType(source, R.id.tvHigherPaymentValueRight, "field 'tvHigherPaymentValueRight'", TextView.class);
    target.groupLeftSelected = Utils.findRequiredViewAsType(source, R.id.groupLeftSelected, "field 'groupLeftSelected'", Group.class);
    target.groupRightSelected = Utils.findRequiredViewAsType(source, R.id.groupRightSelected, "field 'groupRightSelected'", Group.class);
    view = Utils.findRequiredView(source, R.id.vHigherPaymentContainerLeft, "method 'onRightClick'");
    view2131362570 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches onRightClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vLowerPaymentContainerRight, "method 'onLeftClick'");
    view2131362573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btConfirm, "method 'onConfirmClick'");
    view2131361861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondStepSubscriptionsFragment target = this.target;
    // The guard comes before any field is touched, so a second unbind fails at once rather than
    // with a null view further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields lets the old view hierarchy be garbage collected while the fragment
    // object lives on; code reading these fields afterwards gets null.
    target.tvLowerPaymentValueLeft = null;
    target.tvLowerPaymentValueRight = null;
    target.amountFreeSubscriptionMonthsTv = null;
    target.cancelFreeAnytimeTv = null;
    target.payOnceYearlyTv = null;
    target.tvHigherPaymentValueLeft = null;
    target.toolbar = null;
    target.tvHigherPaymentValueRight = null;
    target.groupLeftSelected = null;
    target.groupRightSelected = null;

    // Listeners are removed before the references are dropped, since each anonymous listener holds
    // the fragment through target and would keep it reachable from the view.
    view2131362570.setOnClickListener(null);
    view2131362570 = null;
    view2131362573.setOnClickListener(null);
    view2131362573 = null;
    view2131361861.setOnClickListener(null);
    view2131361861 = null;
  }
}
