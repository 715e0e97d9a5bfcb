/*
 * Connects DocumentUploadActivity's six annotated views to its fields by resource id, and clears
 * them on unbind. Each lookup is required, so a missing id or a wrong view class throws during
 * construction.
 */
package com.health.femyo.activities.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class DocumentUploadActivity_ViewBinding implements Unbinder {
  private DocumentUploadActivity target;

  @UiThread
  public DocumentUploadActivity_ViewBinding(DocumentUploadActivity target) {
    // Uses the window's decor view as the search root; the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentUploadActivity_ViewBinding(DocumentUploadActivity target, View source) {
    this.target = target;

    target.imgId = Utils.findRequiredViewAsType(source, R.id.iv_id_loader, "field 'imgId'", ImageView.class);
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.iv_selfie_loader, "field 'imgPicture'", ImageView.class);
    target.ivTakeIdPhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_id, "field 'ivTakeIdPhoto'", ImageView.class);
    target.ivTakeSelfiePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_selfie, "field 'ivTakeSelfiePhoto'", ImageView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentUploadActivity target = this.target;
    // A repeated unbind throws, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any code that uses these fields will see null.
    target.imgId = null;
    target.imgPicture = null;
    target.ivTakeIdPhoto = null;
    target.ivTakeSelfiePhoto = null;
    target.btnSend = null;
    target.toolbar = null;
  }
}
