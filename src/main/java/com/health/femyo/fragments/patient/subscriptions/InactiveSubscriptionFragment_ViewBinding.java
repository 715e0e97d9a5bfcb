/*
 * Binds InactiveSubscriptionFragment's toolbar field and routes debounced taps on btSubscribe to
 * subscribe(); unbind clears the field and the listener, and throws if called a second time.
 */
package com.health.femyo.fragments.patient.subscriptions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class InactiveSubscriptionFragment_ViewBinding implements Unbinder {
  private InactiveSubscriptionFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View btSubscribeView;

  @UiThread
  public InactiveSubscriptionFragment_ViewBinding(final InactiveSubscriptionFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A missing btSubscribe view fails here, at binding time, rather than when tapped.
    view = Utils.findRequiredView(source, R.id.btSubscribe, "method 'subscribe'");
    btSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InactiveSubscriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so any later unbind hits the exception above.
    this.target = null;

    target.toolbar = null;

    btSubscribeView.setOnClickListener(null);
    btSubscribeView = null;
  }
}
