/*
 * Binds the title and input views of a DialogFragmentWeightTool and wires the confirm button to
 * its onConfirmClick, undoing both on unbind.
 */
package com.health.femyo.fragments.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class DialogFragmentWeightTool_ViewBinding implements Unbinder {
  private DialogFragmentWeightTool target;

  /**
   * Kept only so unbind can detach the click listener from the confirm button.
   */
  private View view2131361861;

  @UiThread
  public DialogFragmentWeightTool_ViewBinding(final DialogFragmentWeightTool target, View source) {
    this.target = target;

    View view;
    target.tvTitleWeightTool = Utils.findRequiredViewAsType(source, R.id.tvTitleWeightTool, "field 'tvTitleWeightTool'", TextView.class);
    target.etValueWeightTool = Utils.findRequiredViewAsType(source, R.id.etValueWeightTool, "field 'etValueWeightTool'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btConfirm, "method 'onConfirmClick'");
    view2131361861 = view;
    // The debouncing listener drops taps that follow too quickly on an accepted one, so rapid
    // repeated taps call onConfirmClick once.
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
    DialogFragmentWeightTool target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleWeightTool = null;
    target.etValueWeightTool = null;

    // Removing the listener breaks its reference to the target fragment before the button
    // reference is dropped.
    view2131361861.setOnClickListener(null);
    view2131361861 = null;
  }
}
