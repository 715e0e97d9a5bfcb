/*
 * Assigns the views of the profile-creation layout to the fields of CreateProfileActivity and
 * releases them again. The two-argument constructor looks up each view by id under a given root
 * and casts it to the field's type. The one-argument form uses the activity window's decor view as
 * that root. unbind must be called at most once: it clears the stored target first and then sets
 * every assigned field back to null.
 */
package com.health.femyo.activities.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class CreateProfileActivity_ViewBinding implements Unbinder {
    private CreateProfileActivity target;

    @UiThread
    public CreateProfileActivity_ViewBinding(CreateProfileActivity target) {
        // Uses the whole window as the search root, so views anywhere in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateProfileActivity_ViewBinding(CreateProfileActivity target, View source) {
        this.target = target;

        // Every lookup here is required: a missing id, or a view of a different class, stops
        // binding with an exception that names the quoted field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPatientSubtitle = Utils.findRequiredViewAsType(source, R.id.tvPatientSubtitle, "field 'tvPatientSubtitle'", TextView.class);
        target.etSurname = Utils.findRequiredViewAsType(source, R.id.et_surname, "field 'etSurname'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        // Field names and view ids do not have to match. This TextView field is read from
        // R.id.et_age, so changing that id in the layout affects tvBirthDate.
        target.tvBirthDate = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'tvBirthDate'", TextView.class);
        target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
        target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
        target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
        target.tvEstimateDate = Utils.findRequiredViewAsType(source, R.id.tv_date_estimate, "field 'tvEstimateDate'", TextView.class);
        target.tvInputEstimateDate = Utils.findRequiredViewAsType(source, R.id.tv_input_date_estimate, "field 'tvInputEstimateDate'", TextView.class);
        target.llEstimateDate = Utils.findRequiredViewAsType(source, R.id.ll_pregnant_date, "field 'llEstimateDate'", LinearLayout.class);
        target.tvMenstruationDate = Utils.findRequiredViewAsType(source, R.id.tv_menstruation, "field 'tvMenstruationDate'", TextView.class);
        target.btnDateChange = Utils.findRequiredViewAsType(source, R.id.btn_change_date_estimate, "field 'btnDateChange'", Button.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The swipe refresh layout and the edit-profile container are bound the same way as the
        // form fields, so they must also exist in the layout this binding searches.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rlEditProfile = Utils.findRequiredViewAsType(source, R.id.rlEditProfile, "field 'rlEditProfile'", RelativeLayout.class);
        // The radio buttons and the checkbox are bound as their concrete widget classes, so the
        // layout must declare these types or a subclass of them.
        target.iAmPregnantRadioBtn = Utils.findRequiredViewAsType(source, R.id.iAmPregnantRadioBtn, "field 'iAmPregnantRadioBtn'", RadioButton.class);
        target.iAmNotPregnantRadioBtn = Utils.findRequiredViewAsType(source, R.id.iAmNotPregnantRadioBtn, "field 'iAmNotPregnantRadioBtn'", RadioButton.class);
        target.haveChildCheckBox = Utils.findRequiredViewAsType(source, R.id.haveChildCheckBox, "field 'haveChildCheckBox'", CheckBox.class);
        target.childBirthDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_child_birthdate, "field 'childBirthDateTextView'", TextView.class);
        // lastPeriodDateTextView is read from R.id.lastMensruationDate, so renaming that id in the
        // layout means renaming it here too.
        target.lastPeriodDateTextView = Utils.findRequiredViewAsType(source, R.id.lastMensruationDate, "field 'lastPeriodDateTextView'", TextView.class);
        // The invite-code views are an error text, a description, an input and a container, and
        // each one is looked up independently.
        target.tvInviteCodeErr = Utils.findRequiredViewAsType(source, R.id.tv_invite_code_err, "field 'tvInviteCodeErr'", TextView.class);
        target.tvInviteCodeDescription = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCodeDescription'", TextView.class);
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
        target.rlInviteCodeContainer = Utils.findRequiredViewAsType(source, R.id.rl_invite_code_container, "field 'rlInviteCodeContainer'", RelativeLayout.class);
        // iAmPregnantBtn is a plain Button read from R.id.btn_i_am_pregnant, separate from the
        // radio button fields above.
        target.iAmPregnantBtn = Utils.findRequiredViewAsType(source, R.id.btn_i_am_pregnant, "field 'iAmPregnantBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateProfileActivity target = this.target;
        // A second unbind, or any unbind after target was cleared, throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled in the same order they were assigned, which makes the two lists easy
        // to keep matched when a view is added or removed.
        target.tvTitle = null;
        target.tvPatientSubtitle = null;
        target.etSurname = null;
        target.etName = null;
        target.tvBirthDate = null;
        target.etLocation = null;
        target.etWeight = null;
        target.etHeight = null;
        target.tvEstimateDate = null;
        target.tvInputEstimateDate = null;
        target.llEstimateDate = null;
        target.tvMenstruationDate = null;
        target.btnDateChange = null;
        target.toolbar = null;
        target.swipeRefreshLayout = null;
        target.rlEditProfile = null;
        target.iAmPregnantRadioBtn = null;
        target.iAmNotPregnantRadioBtn = null;
        target.haveChildCheckBox = null;
        target.childBirthDateTextView = null;
        target.lastPeriodDateTextView = null;
        target.tvInviteCodeErr = null;
        target.tvInviteCodeDescription = null;
        target.etInviteCode = null;
        target.rlInviteCodeContainer = null;
        target.iAmPregnantBtn = null;
    }
}
