/*
 * Finds the fragment's patient list and progress bar in the inflated view by id and assigns them
 * to its fields, failing at bind time if either is missing or of another type. unbind nulls both
 * fields.
 */
package com.health.femyo.fragments.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class ChatListDoctorFragment_ViewBinding implements Unbinder {
    private ChatListDoctorFragment target;

    @UiThread
    public ChatListDoctorFragment_ViewBinding(ChatListDoctorFragment target, View source) {
        this.target = target;

        target.rvPatients = Utils.findRequiredViewAsType(source, R.id.rvPatients, "field 'rvPatients'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatListDoctorFragment target = this.target;
        // The target reference is cleared before the fields, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPatients = null;
        target.progressBar = null;
    }
}
