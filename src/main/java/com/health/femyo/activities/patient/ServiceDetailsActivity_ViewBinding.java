/*
 * Copies nine views from a layout into ServiceDetailsActivity's annotated fields and clears them
 * on unbind. Two of the fields are EditTexts, which the activity's validation reads, and one is
 * the button whose enabled state guards booking. The one-argument constructor searches the
 * activity's window decor view, and the other searches a given root. Each lookup is required and
 * typed, so a missing id or a mismatched view class fails at construction rather than later with a
 * null field. unbind drops the target reference first, so calling it twice throws.
 */
package com.health.femyo.activities.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class ServiceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding and nulled by unbind, which is how a repeated unbind is
   * detected.
   */
  private ServiceDetailsActivity target;

  @UiThread
  public ServiceDetailsActivity_ViewBinding(ServiceDetailsActivity target) {
    // The content view must be set first, or the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDetailsActivity_ViewBinding(ServiceDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.serviceImageView = Utils.findRequiredViewAsType(source, R.id.iv_service_image, "field 'serviceImageView'", ImageView.class);
    // The name and phone fields are bound as EditText, so the layout views must be editable text
    // fields.
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_serv_user_name, "field 'userNameTextView'", EditText.class);
    target.userPhoneNoTextView = Utils.findRequiredViewAsType(source, R.id.tv_serv_user_phone, "field 'userPhoneNoTextView'", EditText.class);
    target.cityTextView = Utils.findRequiredViewAsType(source, R.id.card_view_top_location, "field 'cityTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.card_view_title, "field 'titleTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.card_view_text, "field 'priceTextView'", TextView.class);
    target.serviceDescription = Utils.findRequiredViewAsType(source, R.id.tv_article_details, "field 'serviceDescription'", TextView.class);
    target.requestAppointmentBtn = Utils.findRequiredViewAsType(source, R.id.requestAppointmentBtn, "field 'requestAppointmentBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDetailsActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so that no view stays referenced by the activity after
    // unbinding.
    target.toolbar = null;
    target.serviceImageView = null;
    target.userNameTextView = null;
    target.userPhoneNoTextView = null;
    target.cityTextView = null;
    target.titleTextView = null;
    target.priceTextView = null;
    target.serviceDescription = null;
    target.requestAppointmentBtn = null;
  }
}
