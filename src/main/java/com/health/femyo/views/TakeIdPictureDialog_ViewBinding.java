/*
 * Assigns TakeIdPictureDialog's image and text fields from views found by id, and unbind clears
 * them again.
 */
package com.health.femyo.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class TakeIdPictureDialog_ViewBinding implements Unbinder {
  private TakeIdPictureDialog target;

  @UiThread
  public TakeIdPictureDialog_ViewBinding(TakeIdPictureDialog target) {
    // A dialog is not a view, so the window's decor view serves as the search root; it holds the
    // content only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeIdPictureDialog_ViewBinding(TakeIdPictureDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has the wrong
    // class.
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imgContent'", ImageView.class);
    target.textInformation = Utils.findRequiredViewAsType(source, R.id.text_information, "field 'textInformation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeIdPictureDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgContent = null;
    target.textInformation = null;
  }
}
