/*
 * Copies eleven views from a view tree into a chat activity's fields and, on unbind, sets them
 * back to null. One constructor takes the window's decor view as the root, and the other takes any
 * root view. Each view is looked up by id and checked against its field's class. The described
 * field name goes into any error, so a failed lookup names the field that could not be filled.
 */
package com.health.femyo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

/**
 * Fills the chat screen's view fields by id. A missing view or a wrong type throws.
 */
public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled. It turns null on the first unbind, which is how a second unbind
     * is detected.
     */
    private ChatActivity target;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        // Uses the window's decor view, so setContentView must come before binding.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields are filled in the listed order, so if a lookup fails partway, the fields before it
     * are already set.
     */
    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        this.target = target;

        // The class argument is the type the view must have; for example, the view at
        // button_send_message must be an ImageButton for btnSend.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.textViewError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'textViewError'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.chatView = Utils.findRequiredViewAsType(source, R.id.chat_recycler_view, "field 'chatView'", RecyclerView.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.button_send_message, "field 'btnSend'", ImageButton.class);
        target.etMessage = Utils.findRequiredViewAsType(source, R.id.edit_text_write_message, "field 'etMessage'", EditText.class);
        target.btnCloseConsultation = Utils.findRequiredViewAsType(source, R.id.close_consultation, "field 'btnCloseConsultation'", Button.class);
        target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", RelativeLayout.class);
        target.bottomChatContainer = Utils.findRequiredViewAsType(source, R.id.bottom_chat_input_container, "field 'bottomChatContainer'", LinearLayout.class);
        target.uploadPhotoIv = Utils.findRequiredViewAsType(source, R.id.button_upload_photo, "field 'uploadPhotoIv'", ImageView.class);
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChatActivity target = this.target;
        // Only the first unbind clears the fields, and repeating it throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Works through the local copy once the binding has let go of the activity, so later calls
        // see null and throw.
        this.target = null;

        // This list must match the constructor's: a field added there has to be set to null here,
        // or the activity keeps that view after unbind.
        target.swipeRefreshLayout = null;
        target.textViewError = null;
        target.toolbar = null;
        target.progressBar = null;
        target.chatView = null;
        target.btnSend = null;
        target.etMessage = null;
        target.btnCloseConsultation = null;
        target.topContainer = null;
        target.bottomChatContainer = null;
        target.uploadPhotoIv = null;
    }
}
