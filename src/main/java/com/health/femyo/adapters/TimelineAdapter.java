/*
 * Shows timeline events as rows of a vertical timeline, each with a date or date range, a state
 * icon, a colored card, and line segments above and below the icon. setData swaps in a new event
 * list through a diff and stores two values: the date base that day offsets count from, and a
 * snapshot of the current time. Binding turns each event's day offsets into dates with one shared
 * calendar, and it also reads the next event, because the line under a row takes that next row's
 * state color. Tapping the icon of a clickable event notifies the listener, changes the event's
 * state in place and redraws that row and the one above it.
 */
package com.health.femyo.adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.callbacks.DiffCallback;
import com.health.femyo.networking.responses.TimelineEvent;
import com.health.femyo.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.TimelineEventViewHolder> {

    private static final String TAG = TimelineAdapter.class.getCanonicalName();

    /**
     * Refilled in place by setData; it holds the same event objects the caller passed, so state
     * changes made on click appear in the caller's objects too.
     */
    private List<TimelineEvent> timelineEvents = new ArrayList<>();
    /**
     * One calendar is shared by every row. After each date is formatted it holds the last date
     * computed, so the click handler sets it to the clicked event's end date before reading it.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Notified before the clicked event's state changes, so it sees the old state.
     */
    private TimelineEventClickListener listener;
    /**
     * Millisecond time that each event's start and end day offsets are added to; it is 0 until
     * setData runs.
     */
    private long lastMenstruationDate;
    /**
     * Time taken at the last setData; the click handler compares a checked event's end date with
     * this snapshot, not with the live clock.
     */
    private long curentTimeMillis;

    public TimelineAdapter(TimelineEventClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<TimelineEvent> data, long lastMensturationDate) {
        // Null data leaves the list, the date base and the snapshot exactly as they were.
        if (data == null) {
            return;
        }
        // The diff must be computed before the list is cleared, because it compares the old
        // contents with data.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(timelineEvents, data));
        timelineEvents.clear();
        timelineEvents.addAll(data);
        diffResult.dispatchUpdatesTo(this);
        // Every call replaces the date base and retakes the time snapshot, even when the event
        // list itself did not change.
        this.lastMenstruationDate = lastMensturationDate;
        curentTimeMillis = System.currentTimeMillis();
    }

    @NonNull
    @Override
    public TimelineEventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline_event, parent, false);
        return new TimelineEventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimelineEventViewHolder holder, int position) {
        // The last row gets null as its next event. With 3 events, position 2 gives 2 < 2, which
        // is false, so it passes null and that row's lower line is hidden.
        holder.bindItem(timelineEvents.get(position),
                position < getItemCount() - 1 ? timelineEvents.get(position + 1) : null);
    }

    @Override
    public int getItemCount() {
        return timelineEvents.size();
    }

    class TimelineEventViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.up_timeline)
        View upLine;
        @BindView(R.id.down_timeline)
        View downLine;
        @BindView(R.id.action_timeline_imageview)
        ImageView timeLineAction;
        @BindView(R.id.timeline_event_date_textview)
        TextView timelineEventDate;
        @BindView(R.id.timeline_event_details_cardview)
        CardView timelineEventDetailsCard;
        @BindView(R.id.timeline_event_title)
        TextView timelineEventTitle;
        @BindView(R.id.timeline_event_description)
        TextView timelineEventDescription;

        TimelineEventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindItem(TimelineEvent event, TimelineEvent nextEvent) {
            timelineEventDate.setText(getTimelineEventDate(event.getStartDay(), event.getEndDay()));
            // The first row has nothing above it, so its upper line is hidden.
            if (getAdapterPosition() == 0)
                upLine.setVisibility(View.INVISIBLE);
            else
                upLine.setVisibility(View.VISIBLE);

            // Holders are reused and the FUTURE case changes these colors, so every bind resets
            // them to black before the state switch.
            timelineEventTitle.setTextColor(Color.BLACK);
            timelineEventDescription.setTextColor(Color.BLACK);

            // The upper line and icon follow this event's state. In the CHECKED and IN_PROGRESS
            // states the card is blue for a milestone and green for any other type; UNCHECKED
            // cards are red and FUTURE cards gray.
            switch (event.getState()) {
                case CHECKED:
                    upLine.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.timelineEventGreen));
                    timeLineAction.setImageResource(R.drawable.timeline_event_checked);
                    if (event.getType() == TimelineEvent.Type.MILESTONE)
                        timelineEventDetailsCard.setCardBackgroundColor(itemView.getContext().getResources().getColor(R.color.timelineEventCardBlue));
                    else
                        timelineEventDetailsCard.setCardBackgroundColor(itemView.getContext().getResources().getColor(R.color.timelineEventCardGreen));
                    break;
                case UNCHECKED:
                    upLine.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.timelineEventRed));
                    timeLineAction.setImageResource(R.drawable.timeline_event_unchecked);
                    timelineEventDetailsCard.setCardBackgroundColor(itemView.getContext().getResources().getColor(R.color.timelineEventCardRed));
                    break;
                case IN_PROGRESS:
                    upLine.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.timelineEventGreen));
                    timeLineAction.setImageResource(R.drawable.timeline_event_milestone);
                    if (event.getType() == TimelineEvent.Type.MILESTONE)
                        timelineEventDetailsCard.setCardBackgroundColor(itemView.getContext().getResources().getColor(R.color.timelineEventCardBlue));
                    else
                        timelineEventDetailsCard.setCardBackgroundColor(itemView.getContext().getResources().getColor(R.color.timelineEventCardGreen));
                    break;
                case FUTURE:
                    timeLineAction.setImageResource(R.drawable.timeline_event_future);
                    // This gray lower line is replaced below whenever a next event exists.
                    downLine.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.timelineEventGray));
                    upLine.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.timelineEventGray));
                    timelineEventDetailsCard.setCardBackgroundColor(itemView.getContext().getResources().getColor(R.color.timelineEventCardGray));
                    timelineEventTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.timelineFutureEventGray));
                    timelineEventDescription.setTextColor(itemView.getContext().getResources().getColor(R.color.timelineFutureEventGray));
                    break;
            }

            // The lower line takes the next event's color, so it matches that row's upper line and
            // the two segments join in one color.
            if (nextEvent != null) {
                downLine.setVisibility(View.VISIBLE);

                switch (nextEvent.getState()) {
                    case CHECKED:
                        downLine.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.timelineEventGreen));
                        break;
                    case UNCHECKED:
                        downLine.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.timelineEventRed));
                        break;
                    case IN_PROGRESS:
                        downLine.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.timelineEventGreen));
                        break;
                    case FUTURE:
                        downLine.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.timelineEventGray));
                        break;
                }
            } else {
                downLine.setVisibility(View.INVISIBLE);
            }

            timelineEventTitle.setText(event.getTitle());
            // Milestones show only a title; other types also show their description.
            if (event.getType() == TimelineEvent.Type.MILESTONE)
                timelineEventDescription.setVisibility(View.GONE);
            else {
                timelineEventDescription.setVisibility(View.VISIBLE);
                timelineEventDescription.setText(event.getDescription());
            }
            // Milestones and future events cannot be toggled. The listener is cleared for them
            // because a reused holder may still carry one from an earlier row.
            if (event.getType() == TimelineEvent.Type.MILESTONE || event.getState() == TimelineEvent.State.FUTURE)
                timeLineAction.setOnClickListener(null);
            else
                timeLineAction.setOnClickListener(v -> {
                    listener.onEventClicked(event);
                    if (event.getState() == TimelineEvent.State.CHECKED) {
                        // A CHECKED event goes to IN_PROGRESS if its end date is later than the
                        // snapshot, and to UNCHECKED otherwise. Every other clickable state
                        // becomes CHECKED.
                        calendar.setTimeInMillis(lastMenstruationDate);
                        // For example, with endDay 14 the end date is the date base plus 14 days;
                        // if that moment is after the snapshot, the event becomes IN_PROGRESS.
                        calendar.add(Calendar.DAY_OF_YEAR, event.getEndDay());
                        if (calendar.getTimeInMillis() > curentTimeMillis)
                            event.setState(TimelineEvent.State.IN_PROGRESS);
                        else
                            event.setState(TimelineEvent.State.UNCHECKED);
                    }
                    else
                        event.setState(TimelineEvent.State.CHECKED);
                    // The row above is redrawn too, because its lower line is colored by this
                    // event's state.
                    TimelineAdapter.this.notifyItemChanged(getAdapterPosition());
                    if (getAdapterPosition() > 0)
                        TimelineAdapter.this.notifyItemChanged(getAdapterPosition() - 1);
                });
        }

        /**
         * Builds either a single start date or "start - end". For example, startDay 3 and endDay 7
         * give two dates four days apart, while an endDay equal to or below startDay gives one
         * date.
         */
        private String getTimelineEventDate(int startDay, int endDay) {
            calendar.setTimeInMillis(lastMenstruationDate);
            calendar.add(Calendar.DAY_OF_YEAR, startDay);
            StringBuilder builder = new StringBuilder();
            builder.append(DateUtils.convertMillisToDate(calendar.getTimeInMillis()));
            if (endDay > startDay) {
                builder.append(" - ");
                // The calendar is reset to the base before endDay is added, because the earlier
                // add moved it to the start date.
                calendar.setTimeInMillis(lastMenstruationDate);
                calendar.add(Calendar.DAY_OF_YEAR, endDay);
                builder.append(DateUtils.convertMillisToDate(calendar.getTimeInMillis()));
            }
            return builder.toString();
        }
    }

    /**
     * Receives the event whose icon was tapped; the adapter changes that event's state right after
     * this call returns.
     */
    public interface TimelineEventClickListener {
        void onEventClicked(@NonNull TimelineEvent event);
    }
}
