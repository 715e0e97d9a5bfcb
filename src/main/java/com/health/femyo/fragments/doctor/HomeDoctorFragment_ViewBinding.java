/*
 * Connects HomeDoctorFragment's @BindView fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up sixteen views in source by id and type and writes
 * each into the matching field of target, keeping target for unbind. unbind clears target and then
 * nulls the same sixteen fields, so it may run only once per binding.
 */
package com.health.femyo.fragments.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;
import com.health.femyo.views.ChatDoctorItem;
import com.health.femyo.views.ConsultationItem;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeDoctorFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; its null state is how a repeated unbind
     * is detected.
     */
    private HomeDoctorFragment target;

    @UiThread
    public HomeDoctorFragment_ViewBinding(HomeDoctorFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another class. The
        // quoted field description goes into that failure message, so the layout and these fields
        // must stay in step.
        target.tvWelcomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvWelcomeTitle'", TextView.class);
        target.tvWelcomeMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvWelcomeMessage'", TextView.class);
        target.tvConsultations = Utils.findRequiredViewAsType(source, R.id.text_consultations, "field 'tvConsultations'", TextView.class);
        target.tvEarning = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'tvEarning'", TextView.class);
        target.firstConsultation = Utils.findRequiredViewAsType(source, R.id.first_consultation, "field 'firstConsultation'", ConsultationItem.class);
        target.secondConsultation = Utils.findRequiredViewAsType(source, R.id.second_consultation, "field 'secondConsultation'", ConsultationItem.class);
        target.thirdConsultation = Utils.findRequiredViewAsType(source, R.id.third_consultation, "field 'thirdConsultation'", ConsultationItem.class);
        target.firstChat = Utils.findRequiredViewAsType(source, R.id.first_chat, "field 'firstChat'", ChatDoctorItem.class);
        target.secondChat = Utils.findRequiredViewAsType(source, R.id.second_chat, "field 'secondChat'", ChatDoctorItem.class);
        target.thirdChat = Utils.findRequiredViewAsType(source, R.id.third_chat, "field 'thirdChat'", ChatDoctorItem.class);
        target.imageDoctorProfile = Utils.findRequiredViewAsType(source, R.id.image_doctor_profile, "field 'imageDoctorProfile'", CircleImageView.class);
        target.tvLatesConstitle = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'tvLatesConstitle'", TextView.class);
        target.ivLatestChats = Utils.findRequiredViewAsType(source, R.id.imageView11, "field 'ivLatestChats'", ImageView.class);
        target.tvLatestChats = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'tvLatestChats'", TextView.class);
        target.swChatActive = Utils.findRequiredViewAsType(source, R.id.chat_active, "field 'swChatActive'", Switch.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeDoctorFragment target = this.target;
        // Because target is cleared before the fields, a second unbind fails here instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the views be garbage-collected once the fragment's
        // view is destroyed, even while the fragment itself stays alive.
        target.tvWelcomeTitle = null;
        target.tvWelcomeMessage = null;
        target.tvConsultations = null;
        target.tvEarning = null;
        target.firstConsultation = null;
        target.secondConsultation = null;
        target.thirdConsultation = null;
        target.firstChat = null;
        target.secondChat = null;
        target.thirdChat = null;
        target.imageDoctorProfile = null;
        target.tvLatesConstitle = null;
        target.ivLatestChats = null;
        target.tvLatestChats = null;
        target.swChatActive = null;
        target.progressBar = null;
    }
}
