/*
 * Looks up the views of a payment-and-vouchers screen in an inflated layout and stores them in the
 * fields of a ChatPaymentVouchersFragment, then clears those fields again on unbind. The
 * constructor must run on the UI thread after the layout exists. unbind may be called once, since
 * a second call finds the stored target null and throws. No listeners are attached here, so
 * unbinding only nulls fields.
 */
package com.health.femyo.fragments.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class ChatPaymentVouchersFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private ChatPaymentVouchersFragment target;

  @UiThread
  public ChatPaymentVouchersFragment_ViewBinding(ChatPaymentVouchersFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source, or the view is not of the given
    // class, Utils throws, and the quoted field name appears in that message so the failing field
    // can be identified.
    target.tvPayValue = Utils.findRequiredViewAsType(source, R.id.tvPayValue, "field 'tvPayValue'", TextView.class);
    target.tvPayValueSMS = Utils.findRequiredViewAsType(source, R.id.tvPayValueSMS, "field 'tvPayValueSMS'", TextView.class);
    target.llDiscountValue = Utils.findRequiredViewAsType(source, R.id.llDiscountValue, "field 'llDiscountValue'", LinearLayout.class);
    target.tvDiscountValue = Utils.findRequiredViewAsType(source, R.id.tvDiscountValue, "field 'tvDiscountValue'", TextView.class);
    target.rbNoVouchers = Utils.findRequiredViewAsType(source, R.id.rbNoVouchers, "field 'rbNoVouchers'", RadioButton.class);
    target.rvVouchers = Utils.findRequiredViewAsType(source, R.id.rvVouchers, "field 'rvVouchers'", RadioGroup.class);
    target.llCardsContainer = Utils.findRequiredViewAsType(source, R.id.llCardsContainer, "field 'llCardsContainer'", LinearLayout.class);
    target.rvMyCard = Utils.findRequiredViewAsType(source, R.id.rvMyCard, "field 'rvMyCard'", LinearLayout.class);
    // These two fields take a plain View and use ids whose names differ from the field names
    // (dvVouchers1, dvVouchers3), so renaming either id in the layout must be mirrored here.
    target.dvMyCard = Utils.findRequiredView(source, R.id.dvVouchers1, "field 'dvMyCard'");
    target.dvSMS = Utils.findRequiredView(source, R.id.dvVouchers3, "field 'dvSMS'");
    target.rvOtherCard = Utils.findRequiredViewAsType(source, R.id.rvOtherCard, "field 'rvOtherCard'", LinearLayout.class);
    target.rvSMS = Utils.findRequiredViewAsType(source, R.id.rvSMS, "field 'rvSMS'", LinearLayout.class);
    target.ivCheckMine = Utils.findRequiredViewAsType(source, R.id.ivCheckMine, "field 'ivCheckMine'", ImageView.class);
    target.ivCheckSMS = Utils.findRequiredViewAsType(source, R.id.ivCheckSMS, "field 'ivCheckSMS'", ImageView.class);
    target.ivCheckOther = Utils.findRequiredViewAsType(source, R.id.ivCheckOther, "field 'ivCheckOther'", ImageView.class);
    target.btStartPayment = Utils.findRequiredViewAsType(source, R.id.btStartPayment, "field 'btStartPayment'", Button.class);
    target.tvPaymentTeamFemyo = Utils.findRequiredViewAsType(source, R.id.tvPaymentTeamFemyo, "field 'tvPaymentTeamFemyo'", TextView.class);
    target.tvPaymentQuestions = Utils.findRequiredViewAsType(source, R.id.tvPaymentQuestions, "field 'tvPaymentQuestions'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPaymentVouchersFragment target = this.target;
    // The target is read and then set to null, so a repeat call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be released while the fragment object itself
    // lives on; the fragment must not touch these fields after this point.
    target.tvPayValue = null;
    target.tvPayValueSMS = null;
    target.llDiscountValue = null;
    target.tvDiscountValue = null;
    target.rbNoVouchers = null;
    target.rvVouchers = null;
    target.llCardsContainer = null;
    target.rvMyCard = null;
    target.dvMyCard = null;
    target.dvSMS = null;
    target.rvOtherCard = null;
    target.rvSMS = null;
    target.ivCheckMine = null;
    target.ivCheckSMS = null;
    target.ivCheckOther = null;
    target.btStartPayment = null;
    target.tvPaymentTeamFemyo = null;
    target.tvPaymentQuestions = null;
  }
}
