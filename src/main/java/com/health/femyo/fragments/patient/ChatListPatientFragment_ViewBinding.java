/*
 * Binds the six views ChatListPatientFragment uses, namely the search field and icon, the
 * conversation header and list, the doctor list and the progress bar, from a root view, and clears
 * them again on unbind. Each lookup throws when an id is missing or has the wrong type, naming the
 * field in the message.
 */
package com.health.femyo.fragments.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class ChatListPatientFragment_ViewBinding implements Unbinder {
    private ChatListPatientFragment target;

    /**
     * Runs on the UI thread; fields are assigned in order, so a failed lookup leaves the fields
     * before it set and the ones after it unset.
     */
    @UiThread
    public ChatListPatientFragment_ViewBinding(ChatListPatientFragment target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
        target.tvLastConv = Utils.findRequiredViewAsType(source, R.id.tvLastConv, "field 'tvLastConv'", TextView.class);
        target.rvLastConv = Utils.findRequiredViewAsType(source, R.id.rvLastConv, "field 'rvLastConv'", RecyclerView.class);
        target.rvDoctors = Utils.findRequiredViewAsType(source, R.id.rvDoctors, "field 'rvDoctors'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatListPatientFragment target = this.target;
        // Clearing target before the fields means any later unbind call throws at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the fragment drop its references to views that belong to
        // a destroyed layout.
        target.etSearch = null;
        target.ivSearch = null;
        target.tvLastConv = null;
        target.rvLastConv = null;
        target.rvDoctors = null;
        target.progressBar = null;
    }
}
