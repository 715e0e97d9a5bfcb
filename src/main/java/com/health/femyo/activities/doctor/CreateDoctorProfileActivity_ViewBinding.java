/*
 * Copies the views of a CreateDoctorProfileActivity layout into the activity's fields and routes
 * four click targets to its methods, then undoes both in unbind. The constructor looks up each
 * view by id inside a source view and stores it on the target. The four clickable views are also
 * kept here, because unbind needs them to detach their listeners. unbind may run only once: a
 * second call throws. Afterwards every bound field on the activity is null, so no code that
 * touches those fields may run after it.
 */
package com.health.femyo.activities.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.health.femyo.R;

import de.hdodenhof.circleimageview.CircleImageView;

import vn.n2m.dynamic_seekbar.DynamicSeekBarView;

public class CreateDoctorProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null means the bindings were already cleared, and that is the
   * state the guard in unbind checks for.
   */
  private CreateDoctorProfileActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity has no field for it.
   */
  private View viewAddStudies;

  private View viewAddWorkPlace;

  private View viewRemoveStudy;

  private View viewRemoveWorkplace;

  @UiThread
  public CreateDoctorProfileActivity_ViewBinding(CreateDoctorProfileActivity target) {
    // Uses the whole window's decor view as the source. The activity's content view must already
    // be set, otherwise the required lookups below find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateDoctorProfileActivity_ViewBinding(final CreateDoctorProfileActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the source or the view has a different
    // class. The quoted description names the field in that failure.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.ivDoctorProfile = Utils.findRequiredViewAsType(source, R.id.image_view_patient_profile, "field 'ivDoctorProfile'", CircleImageView.class);
    target.ivTakePhoto = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'ivTakePhoto'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_doctor_name, "field 'etName'", EditText.class);
    target.etSurName = Utils.findRequiredViewAsType(source, R.id.et_doctor_surname, "field 'etSurName'", EditText.class);
    target.spinnerSpeciality = Utils.findRequiredViewAsType(source, R.id.et_doctor_speciality, "field 'spinnerSpeciality'", Spinner.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_doctor_location, "field 'etLocation'", EditText.class);
    target.etShortDescription = Utils.findRequiredViewAsType(source, R.id.et_short_description, "field 'etShortDescription'", EditText.class);
    target.etOnlinePrice = Utils.findRequiredViewAsType(source, R.id.et_online_consultation_price, "field 'etOnlinePrice'", EditText.class);
    target.switchEnableHomeConsultation = Utils.findRequiredViewAsType(source, R.id.switch_enable_home_consultation, "field 'switchEnableHomeConsultation'", Switch.class);
    target.etHomePrice = Utils.findRequiredViewAsType(source, R.id.et_home_price, "field 'etHomePrice'", EditText.class);
    target.etHomeConsultationDescription = Utils.findRequiredViewAsType(source, R.id.et_home_consultation_description, "field 'etHomeConsultationDescription'", EditText.class);
    target.seekBarDistance = Utils.findRequiredViewAsType(source, R.id.seek_bar_distance, "field 'seekBarDistance'", DynamicSeekBarView.class);
    target.spinnerContractType = Utils.findRequiredViewAsType(source, R.id.spinner_contract_type, "field 'spinnerContractType'", Spinner.class);
    target.etCUI = Utils.findRequiredViewAsType(source, R.id.et_cui, "field 'etCUI'", EditText.class);
    target.etRC = Utils.findRequiredViewAsType(source, R.id.et_rc, "field 'etRC'", EditText.class);
    target.etPayName = Utils.findRequiredViewAsType(source, R.id.et_pay_name, "field 'etPayName'", EditText.class);
    target.btnSaveProfile = Utils.findRequiredViewAsType(source, R.id.btn_save_doctor_account, "field 'btnSaveProfile'", Button.class);
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tvPriceTitle'", TextView.class);
    target.tvPriceSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_price_subtitle, "field 'tvPriceSubtitle'", TextView.class);
    target.tvDistanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_distance_title, "field 'tvDistanceTitle'", TextView.class);
    target.tvDistanceSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_distance_subtitle, "field 'tvDistanceSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvStudies = Utils.findRequiredViewAsType(source, R.id.rvStudies, "field 'rvStudies'", RecyclerView.class);
    target.rvWorkPlaces = Utils.findRequiredViewAsType(source, R.id.rvWorkPlaces, "field 'rvWorkPlaces'", RecyclerView.class);
    target.sDoctorType = Utils.findRequiredViewAsType(source, R.id.sDoctorType, "field 'sDoctorType'", Spinner.class);
    // The local view variable is reused for each of the four click targets. Each one is also
    // stored in its own field before it gets a listener.
    view = Utils.findRequiredView(source, R.id.tvAddStudies, "method 'addStudies'");
    viewAddStudies = view;
    // A debouncing listener ignores a repeated click until the main thread re-enables clicks, so a
    // quick double tap calls addStudies only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The anonymous listener captures the final target. The view therefore holds a reference
        // to the activity until unbind clears the listener.
        target.addStudies();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddWorkPlace, "method 'addWorkPlace'");
    viewAddWorkPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addWorkPlace();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRemoveStudy, "method 'removeStudy'");
    viewRemoveStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.removeStudy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRemoveWorkplace, "method 'removeWorkplace'");
    viewRemoveWorkplace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.removeWorkplace();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateDoctorProfileActivity target = this.target;
    // A second unbind finds target already null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so an unbind that fails partway still counts as
    // done.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to the constructor has
    // to be added to this list as well.
    target.progressBar = null;
    target.ivDoctorProfile = null;
    target.ivTakePhoto = null;
    target.etName = null;
    target.etSurName = null;
    target.spinnerSpeciality = null;
    target.etLocation = null;
    target.etShortDescription = null;
    target.etOnlinePrice = null;
    target.switchEnableHomeConsultation = null;
    target.etHomePrice = null;
    target.etHomeConsultationDescription = null;
    target.seekBarDistance = null;
    target.spinnerContractType = null;
    target.etCUI = null;
    target.etRC = null;
    target.etPayName = null;
    target.btnSaveProfile = null;
    target.tvPriceTitle = null;
    target.tvPriceSubtitle = null;
    target.tvDistanceTitle = null;
    target.tvDistanceSubtitle = null;
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.rvStudies = null;
    target.rvWorkPlaces = null;
    target.sDoctorType = null;

    // Removing the listener drops the captured activity reference held by the view. The stored
    // view is then released too.
    viewAddStudies.setOnClickListener(null);
    viewAddStudies = null;
    viewAddWorkPlace.setOnClickListener(null);
    viewAddWorkPlace = null;
    viewRemoveStudy.setOnClickListener(null);
    viewRemoveStudy = null;
    viewRemoveWorkplace.setOnClickListener(null);
    viewRemoveWorkplace = null;
  }
}
