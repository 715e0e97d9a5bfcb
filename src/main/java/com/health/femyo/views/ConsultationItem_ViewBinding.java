/*
 * Assigns ConsultationItem's five view fields by looking up ids under a source view, and unbind
 * clears them again. ConsultationItem.initViews triggers this with ButterKnife.bind(this) after
 * inflating its layout.
 */
package com.health.femyo.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConsultationItem_ViewBinding implements Unbinder {
  private ConsultationItem target;

  @UiThread
  public ConsultationItem_ViewBinding(ConsultationItem target) {
    // The target doubles as the search root because the row layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public ConsultationItem_ViewBinding(ConsultationItem target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or the view has another
    // class.
    target.ivPatientIcon = Utils.findRequiredViewAsType(source, R.id.image_patient_icon, "field 'ivPatientIcon'", CircleImageView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.text_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvConsultationType = Utils.findRequiredViewAsType(source, R.id.text_consultation_type, "field 'tvConsultationType'", TextView.class);
    target.tvNoOfWeeks = Utils.findRequiredViewAsType(source, R.id.text_no_of_weeks, "field 'tvNoOfWeeks'", TextView.class);
    target.tvConsultationPrice = Utils.findRequiredViewAsType(source, R.id.text_consultation_price, "field 'tvConsultationPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationItem target = this.target;
    // Because target is cleared first, any second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPatientIcon = null;
    target.tvPatientName = null;
    target.tvConsultationType = null;
    target.tvNoOfWeeks = null;
    target.tvConsultationPrice = null;
  }
}
