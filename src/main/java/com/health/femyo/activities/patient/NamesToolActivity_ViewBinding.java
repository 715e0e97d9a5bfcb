/*
 * Connects NamesToolActivity to its layout by looking up the toolbar and the six filter tiles and
 * assigning them to the activity's bound fields. It also wires each tile's click to the matching
 * handler method. It keeps its own reference to each clickable view so that unbind can detach the
 * listeners after the activity's fields are cleared. unbind may run only once per binding.
 */
package com.health.femyo.activities.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class NamesToolActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private NamesToolActivity target;

  /**
   * Kept apart from the activity's fields so the click listener can still be removed in unbind
   * after those fields are set to null.
   */
  private View viewFilterFemale;

  private View viewFilterMale;

  private View viewFilterTop;

  private View viewFilterGlobal;

  private View viewFilterFav;

  private View viewFilterSaints;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout; the content view must already be set, as onCreate does before binding.
   */
  @UiThread
  public NamesToolActivity_ViewBinding(NamesToolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NamesToolActivity_ViewBinding(final NamesToolActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Looked up once as a plain View, then cast for the field and reused for the listener, so the
    // field and the click target are the same object.
    view = Utils.findRequiredView(source, R.id.rlFilterFemale, "field 'rlFilterFemale' and method 'onFilterFemaleClick'");
    target.rlFilterFemale = Utils.castView(view, R.id.rlFilterFemale, "field 'rlFilterFemale'", RelativeLayout.class);
    viewFilterFemale = view;
    // DebouncingOnClickListener ignores a click that follows another before the listener
    // re-enables itself, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterFemaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFilterMale, "field 'rlFilterMale' and method 'onFilterMaleClick'");
    target.rlFilterMale = Utils.castView(view, R.id.rlFilterMale, "field 'rlFilterMale'", RelativeLayout.class);
    viewFilterMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterMaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFilterTop, "field 'rlFilterTop' and method 'onFilterTopClick'");
    target.rlFilterTop = Utils.castView(view, R.id.rlFilterTop, "field 'rlFilterTop'", RelativeLayout.class);
    viewFilterTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterTopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFilterGlobal, "field 'rlFilterGlobal' and method 'onFilterGlobalClick'");
    target.rlFilterGlobal = Utils.castView(view, R.id.rlFilterGlobal, "field 'rlFilterGlobal'", RelativeLayout.class);
    viewFilterGlobal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterGlobalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFilterFav, "field 'rlFilterFav' and method 'onFavClick'");
    target.rlFilterFav = Utils.castView(view, R.id.rlFilterFav, "field 'rlFilterFav'", RelativeLayout.class);
    viewFilterFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFilterSaints, "field 'rlFilterSaints' and method 'onFilterSaintsClick'");
    target.rlFilterSaints = Utils.castView(view, R.id.rlFilterSaints, "field 'rlFilterSaints'", RelativeLayout.class);
    viewFilterSaints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterSaintsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NamesToolActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlFilterFemale = null;
    target.rlFilterMale = null;
    target.rlFilterTop = null;
    target.rlFilterGlobal = null;
    target.rlFilterFav = null;
    target.rlFilterSaints = null;

    // Listeners are removed because each anonymous listener holds the activity, and detaching them
    // drops that reference from the views.
    viewFilterFemale.setOnClickListener(null);
    viewFilterFemale = null;
    viewFilterMale.setOnClickListener(null);
    viewFilterMale = null;
    viewFilterTop.setOnClickListener(null);
    viewFilterTop = null;
    viewFilterGlobal.setOnClickListener(null);
    viewFilterGlobal = null;
    viewFilterFav.setOnClickListener(null);
    viewFilterFav = null;
    viewFilterSaints.setOnClickListener(null);
    viewFilterSaints = null;
  }
}
