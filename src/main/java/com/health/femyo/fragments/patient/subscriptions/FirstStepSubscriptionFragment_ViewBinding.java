/*
 * Connects FirstStepSubscriptionFragment to its inflated layout: the constructor fills the
 * fragment's view fields and wires the Continue button to onContinueClick, and unbind undoes both.
 * The fragment and button stay referenced until unbind, which may run only once.
 */
package com.health.femyo.fragments.patient.subscriptions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class FirstStepSubscriptionFragment_ViewBinding implements Unbinder {
  private FirstStepSubscriptionFragment target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View btContinueView;

  @UiThread
  public FirstStepSubscriptionFragment_ViewBinding(final FirstStepSubscriptionFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view, or one of another class, makes it fail, and the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userPhoneNoEditText = Utils.findRequiredViewAsType(source, R.id.userPhoneNoEditText, "field 'userPhoneNoEditText'", EditText.class);
    target.inviteCodeEt = Utils.findRequiredViewAsType(source, R.id.inviteCodeEt, "field 'inviteCodeEt'", EditText.class);
    target.inviteCodeErrTv = Utils.findRequiredViewAsType(source, R.id.inviteCodeErrTv, "field 'inviteCodeErrTv'", TextView.class);
    target.freeMonthsTv = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'freeMonthsTv'", TextView.class);
    target.invitationCodeContainer = Utils.findRequiredViewAsType(source, R.id.invitationCodeContainerCl, "field 'invitationCodeContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btContinue, "method 'onContinueClick'");
    btContinueView = view;
    // The debouncing listener drops taps arriving in quick succession, so a burst of taps starts
    // one continue flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstStepSubscriptionFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.userPhoneNoEditText = null;
    target.inviteCodeEt = null;
    target.inviteCodeErrTv = null;
    target.freeMonthsTv = null;
    target.invitationCodeContainer = null;

    btContinueView.setOnClickListener(null);
    btContinueView = null;
  }
}
