/*
 * Fills and clears ChatDoctorItem's view fields. The constructor looks up each child view by id
 * under a source view and assigns it to the target, and unbind sets them all back to null.
 * ChatDoctorItem.initViews triggers this binding with ButterKnife.bind(this) right after
 * inflating, so the layout must already contain these ids.
 */
package com.health.femyo.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatDoctorItem_ViewBinding implements Unbinder {
  private ChatDoctorItem target;

  @UiThread
  public ChatDoctorItem_ViewBinding(ChatDoctorItem target) {
    // With one argument the target is also the root that is searched, which works because the row
    // layout is inflated into the target itself.
    this(target, target);
  }

  @UiThread
  public ChatDoctorItem_ViewBinding(ChatDoctorItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing or
    // the view has another class.
    target.containerPatientChat = Utils.findRequiredViewAsType(source, R.id.containerPatientChat, "field 'containerPatientChat'", ConstraintLayout.class);
    target.ivPatientIcon = Utils.findRequiredViewAsType(source, R.id.image_patient_icon, "field 'ivPatientIcon'", CircleImageView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.text_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvLastMessage = Utils.findRequiredViewAsType(source, R.id.text_last_message, "field 'tvLastMessage'", TextView.class);
    target.tvNoOfWeeks = Utils.findRequiredViewAsType(source, R.id.text_no_of_weeks, "field 'tvNoOfWeeks'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDoctorItem target = this.target;
    // Because target is cleared below, a second unbind throws here instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerPatientChat = null;
    target.ivPatientIcon = null;
    target.tvPatientName = null;
    target.tvLastMessage = null;
    target.tvNoOfWeeks = null;
    target.tvStatus = null;
  }
}
