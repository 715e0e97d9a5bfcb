/*
 * Finds the review dialog's views in its layout, assigns them to the DoctorReviewDialog fields,
 * and attaches click handlers for close and send. unbind nulls the fields and removes both
 * handlers. Construction needs the layout already inflated, and unbind works only once.
 */
package com.health.femyo.fragments.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.health.femyo.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class DoctorReviewDialog_ViewBinding implements Unbinder {
  private DoctorReviewDialog target;

  /**
   * The close and send buttons are held in these two fields so that unbind can remove their
   * listeners.
   */
  private View view2131361860;

  private View view2131361866;

  @UiThread
  public DoctorReviewDialog_ViewBinding(final DoctorReviewDialog target, View source) {
    this.target = target;

    View view;
    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", CircleImageView.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.rbRating, "field 'rbRating'", MaterialRatingBar.class);
    target.etDetails = Utils.findRequiredViewAsType(source, R.id.etDetails, "field 'etDetails'", EditText.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    // btClose is both a field and a click source, so it is looked up once as a plain View and then
    // cast to TextView for the field; a failed cast throws with the quoted field name.
    view = Utils.findRequiredView(source, R.id.btClose, "field 'btClose' and method 'onDismiss'");
    target.btClose = Utils.castView(view, R.id.btClose, "field 'btClose'", TextView.class);
    view2131361860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismiss();
      }
    });
    // The send button has no field of its own; it is found only to attach the listener that calls
    // onConfirmClick.
    view = Utils.findRequiredView(source, R.id.btSendReview, "method 'onConfirmClick'");
    view2131361866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorReviewDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfilePicture = null;
    target.rbRating = null;
    target.etDetails = null;
    target.rlContainer = null;
    target.pbProgress = null;
    target.btClose = null;

    view2131361860.setOnClickListener(null);
    view2131361860 = null;
    view2131361866.setOnClickListener(null);
    view2131361866 = null;
  }
}
