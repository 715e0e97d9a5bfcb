/*
 * Butter Knife binding for CardValidationFragment. It fills the toolbar and sends taps on the
 * verification button to onCardVerificationClick(). unbind clears both and throws
 * IllegalStateException if called a second time.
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

public class CardValidationFragment_ViewBinding implements Unbinder {
  private CardValidationFragment target;

  private View cardVerificationView;

  @UiThread
  public CardValidationFragment_ViewBinding(final CardValidationFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The button view is held only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btCardVerification, "method 'onCardVerificationClick'");
    cardVerificationView = view;
    // Repeated taps before the first is handled are dropped, so a double tap does not open two
    // payment pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardVerificationClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardValidationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    cardVerificationView.setOnClickListener(null);
    cardVerificationView = null;
  }
}
