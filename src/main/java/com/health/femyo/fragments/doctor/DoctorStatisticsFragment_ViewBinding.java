/*
 * Finds the month spinner and the eleven text views of the statistics layout by id and assigns
 * them to the fragment's fields. Binding fails at once if any of these views is missing or has
 * another type. unbind sets every one of those twelve fields to null, so the fragment keeps no
 * view references after its view is gone.
 */
package com.health.femyo.fragments.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class DoctorStatisticsFragment_ViewBinding implements Unbinder {
    private DoctorStatisticsFragment target;

    @UiThread
    public DoctorStatisticsFragment_ViewBinding(DoctorStatisticsFragment target, View source) {
        this.target = target;

        // Each lookup passes a field description that appears in the error when the view is
        // missing or has the wrong type.
        target.acsMonths = Utils.findRequiredViewAsType(source, R.id.acsMonths, "field 'acsMonths'", AppCompatSpinner.class);
        target.tvEarnings = Utils.findRequiredViewAsType(source, R.id.tvEarnings, "field 'tvEarnings'", TextView.class);
        target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
        target.tvTotalPaymentValue = Utils.findRequiredViewAsType(source, R.id.tvTotalPaymentValue, "field 'tvTotalPaymentValue'", TextView.class);
        target.tvConsultationsValue = Utils.findRequiredViewAsType(source, R.id.tvConsultationsValue, "field 'tvConsultationsValue'", TextView.class);
        target.tvPromotionsValue = Utils.findRequiredViewAsType(source, R.id.tvPromotionsValue, "field 'tvPromotionsValue'", TextView.class);
        target.tvFemyoCommissionValue = Utils.findRequiredViewAsType(source, R.id.tvFemyoCommissionValue, "field 'tvFemyoCommissionValue'", TextView.class);
        target.tvPerformanceBonusValue = Utils.findRequiredViewAsType(source, R.id.tvPerformanceBonusValue, "field 'tvPerformanceBonusValue'", TextView.class);
        target.tvPaymentMadeValue = Utils.findRequiredViewAsType(source, R.id.tvPaymentMadeValue, "field 'tvPaymentMadeValue'", TextView.class);
        target.tvAmountDueValue = Utils.findRequiredViewAsType(source, R.id.tvAmountDueValue, "field 'tvAmountDueValue'", TextView.class);
        target.tvConsultationsNumberValue = Utils.findRequiredViewAsType(source, R.id.tvConsultationsNumberValue, "field 'tvConsultationsNumberValue'", TextView.class);
        target.tvPerformanceResponseValue = Utils.findRequiredViewAsType(source, R.id.tvPerformanceResponseValue, "field 'tvPerformanceResponseValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorStatisticsFragment target = this.target;
        // The target reference is cleared before the fields, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.acsMonths = null;
        target.tvEarnings = null;
        target.tvCurrency = null;
        target.tvTotalPaymentValue = null;
        target.tvConsultationsValue = null;
        target.tvPromotionsValue = null;
        target.tvFemyoCommissionValue = null;
        target.tvPerformanceBonusValue = null;
        target.tvPaymentMadeValue = null;
        target.tvAmountDueValue = null;
        target.tvConsultationsNumberValue = null;
        target.tvPerformanceResponseValue = null;
    }
}
