/*
 * Connects a timeline row holder to the views in its layout. The constructor looks up each view by
 * id under the row's root view and stores it in the matching holder field, and unbind later clears
 * those same seven fields. The binding's only state is the holder reference, and that reference
 * decides whether unbind may still run.
 */
package com.health.femyo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class TimelineAdapter$TimelineEventViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind, so it is null only after unbinding.
   */
  private TimelineAdapter.TimelineEventViewHolder target;

  @UiThread
  public TimelineAdapter$TimelineEventViewHolder_ViewBinding(TimelineAdapter.TimelineEventViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw when the id is not found under source, so a layout that lacks one of
    // these views fails when the holder is created rather than later.
    target.upLine = Utils.findRequiredView(source, R.id.up_timeline, "field 'upLine'");
    target.downLine = Utils.findRequiredView(source, R.id.down_timeline, "field 'downLine'");
    target.timeLineAction = Utils.findRequiredViewAsType(source, R.id.action_timeline_imageview, "field 'timeLineAction'", ImageView.class);
    target.timelineEventDate = Utils.findRequiredViewAsType(source, R.id.timeline_event_date_textview, "field 'timelineEventDate'", TextView.class);
    target.timelineEventDetailsCard = Utils.findRequiredViewAsType(source, R.id.timeline_event_details_cardview, "field 'timelineEventDetailsCard'", CardView.class);
    target.timelineEventTitle = Utils.findRequiredViewAsType(source, R.id.timeline_event_title, "field 'timelineEventTitle'", TextView.class);
    target.timelineEventDescription = Utils.findRequiredViewAsType(source, R.id.timeline_event_description, "field 'timelineEventDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineAdapter.TimelineEventViewHolder target = this.target;
    // A second call finds target already null and throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upLine = null;
    target.downLine = null;
    target.timeLineAction = null;
    target.timelineEventDate = null;
    target.timelineEventDetailsCard = null;
    target.timelineEventTitle = null;
    target.timelineEventDescription = null;
  }
}
