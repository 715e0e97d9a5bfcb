/*
 * Shows a non-cancelable dialog with an image and an information text that closes only through its
 * continue button. The four-argument constructor stores the text, image and listener. onCreate
 * builds the content, binds the views and applies the stored values. A click on continue calls the
 * listener with the dialog and then dismisses it.
 */
package com.health.femyo.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;

public class TakeIdPictureDialog extends Dialog implements View.OnClickListener {

    private OnDialogContinueClickListener listener;

    @BindView(R.id.image_view)
    ImageView imgContent;

    @BindView(R.id.text_information)
    TextView textInformation;

    private String text;
    private int imageResource;

    /**
     * Only this constructor sets the listener, text and image; the other constructors leave them
     * null and 0.
     */
    public TakeIdPictureDialog(@NonNull Context context, @NonNull String text, int imageResource, @NonNull OnDialogContinueClickListener listener) {
        super(context);
        this.listener = listener;
        this.text = text;
        this.imageResource = imageResource;
    }

    public TakeIdPictureDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TakeIdPictureDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_verification);
        // Binding has to follow setContentView, because the bindings search the window's decor
        // view for these ids.
        ButterKnife.bind(this);

        setCancelable(false);

        // 0 for the image and null for the text keep whatever the layout already defines.
        if (imageResource != 0) {
            imgContent.setImageResource(imageResource);
        }

        if (text != null) {
            textInformation.setText(text);
        }

        // The button is not a bound field, so it is looked up here and wired to onClick.
        Button btnContinue = findViewById(R.id.btn_continue_id);
        btnContinue.setOnClickListener(this);
        btnContinue.setAllCaps(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_continue_id) {
            // The listener runs before dismiss, so it receives a dialog that is still showing.
            listener.onContinueButtonClick(this);
            dismiss();
        }
    }

    public interface OnDialogContinueClickListener {
        void onContinueButtonClick(@NonNull TakeIdPictureDialog dialog);
    }
}
