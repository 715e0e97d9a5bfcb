/*
 * Times contractions and the gaps between them, stores each finished contraction as a
 * ContractionsHistoryModel through ContractionsViewModel, and shows a summary of the newest stored
 * row. The start/stop button alternates: a start press begins or zeroes the contraction stopwatch
 * and records the interval since the previous start, and a stop press captures the contraction
 * length and inserts a row. Two Handlers on the main thread drive the stopwatches, and
 * contractionTimer also repaints tvTimer. The history list delivered by the LiveData observer is
 * shared by the insert, undo, status and statistics paths, which read its size and last rows, so
 * insertContraction and onWaterBroken rely on a list having been delivered first. A
 * SharedPreferences flag and a status-4 row record the water-broken event, and the code keeps the
 * two in step.
 */
package com.health.femyo.activities.patient;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.storage.FemyoLocalRepository;
import com.health.femyo.storage.models.ContractionsHistoryModel;
import com.health.femyo.utils.Navigator;
import com.health.femyo.utils.Stopwatch;
import com.health.femyo.viewmodels.ContractionsViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the click listener for all five buttons, dispatched by view id in onClick.
 */
public class ContractionsActivity extends BaseActivity implements View.OnClickListener
{
	// ViewModel
	private ContractionsViewModel contractionsViewModel;

	// View injections
	@BindView(R.id.ibGraph)
	ImageButton ibGraph;
	@BindView(R.id.tvTimer)
	TextView tvTimer;
	@BindView(R.id.tvTimerLabel)
	TextView tvTimerLabel;
	@BindView(R.id.ibTimerStartStop)
	ImageButton ibTimerStartStop;
	@BindView(R.id.ibFinish)
	ImageButton ibFinish;
	@BindView(R.id.btnWater)
	Button btnWater;
	@BindView(R.id.ibUndo)
	ImageButton ibUndo;
	@BindView(R.id.tvCondition)
	TextView tvCondition;
	@BindView(R.id.tvLastContraction)
	TextView tvLastContraction;
	@BindView(R.id.tvLastInterval)
	TextView tvLastInterval;
	@BindView(R.id.tvTotalTime)
	TextView tvTotalTime;
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	// Timer handler message codes
	final int MSG_START_TIMER = 0;
	final int MSG_STOP_TIMER = 1;
	final int MSG_UPDATE_TIMER = 2;
	/**
	 * MSG_REFRESH_TIMER zeroes the contraction stopwatch without cancelling the UPDATE loop, so
	 * tvTimer keeps repainting from zero.
	 */
	final int MSG_REFRESH_TIMER = 3;

	/**
	 * The zone's offset on 1 January 1970, which format.parse takes off an "mm:ss" time. It is
	 * added and subtracted in getAverageInterval.
	 */
	final long TIMER_OFFSET = TimeZone.getDefault().getOffset(0L);
	/**
	 * Delay in ms before the auto-finish posted by onFirstStart runs.
	 */
	final long TIMER_TIMEOUT = 3600000L;

	/**
	 * True while a contraction is being timed; onClick flips it after each start/stop press, and
	 * finishTravaliu clears it.
	 */
	private boolean timerStarted = false;
	/**
	 * Counts every start/stop press since the last finish. A value of 1 marks the session's first
	 * press, and 0 makes the finish button do nothing.
	 */
	private int noStarts = 0;

	/**
	 * Bundle key under which goToStatistics passes a copy of the history list.
	 */
	public static final String HISTORY_CONTRACTIONS_DATA = "historyContractionsData";
	/**
	 * SharedPreferences key for whether the water-broken event has been logged; the value outlives
	 * the activity.
	 */
	public static final String WATER_BROKE = "waterBroke";

	// Stopwatches
	Stopwatch contracTime = new Stopwatch();
	/**
	 * intTime runs from the first start until finish and is never zeroed in between, so intervals
	 * are taken as differences of its readings.
	 */
	Stopwatch intTime = new Stopwatch();
	/**
	 * Milliseconds between MSG_UPDATE_TIMER messages, so tvTimer is repainted about ten times a
	 * second.
	 */
	final int REFRESH_RATE = 100;

	private SharedPreferences sharedPreferences;

	// Calendar
	private Calendar currentContraction;
	/**
	 * currentTravaliu holds the wall-clock time of the first start, and insertContraction
	 * subtracts it from now to get the running session total.
	 */
	private Calendar currentTravaliu;

	// Formats
	private SimpleDateFormat format = new SimpleDateFormat("mm:ss");
	/**
	 * Gives wall-clock HH:mm:ss for a row's start and end times, while format renders durations
	 * from their minute and second fields.
	 */
	private SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");

	/**
	 * START starts the stopwatch and begins a self-reposting UPDATE loop that repaints tvTimer;
	 * STOP empties the queue and resets the label text.
	 */
	@SuppressLint("HandlerLeak")
	Handler contractionTimer = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
				case MSG_START_TIMER:
					contracTime.start();
					contractionTimer.sendEmptyMessage(MSG_UPDATE_TIMER);
					break;

				case MSG_STOP_TIMER:
					contractionTimer.removeMessages(MSG_UPDATE_TIMER);
					contracTime.stop();
					tvTimer.setText(getResources().getString(R.string.contractions_timer_default));
					// Also clears any other queued message, so a REFRESH sent just before the stop
					// cannot restart the stopwatch.
					contractionTimer.removeCallbacksAndMessages(null);
					break;

				case MSG_UPDATE_TIMER:
					tvTimer.setText(formatTimeElapsed(contracTime.getElapsedTime()));
					// Reposts itself, so the loop runs until STOP clears the queue.
					contractionTimer.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, REFRESH_RATE);
					break;

				// Sent on every start after the first. Stopping and restarting zeroes the
				// stopwatch while the loop from MSG_START_TIMER keeps running.
				case MSG_REFRESH_TIMER:
					contracTime.stop();
					tvTimer.setText(getResources().getString(R.string.contractions_timer_default));
					contracTime.start();
					break;

			}
		}
	};

	/**
	 * Length in ms of the contraction just stopped, read from contracTime.
	 */
	private long newContraction;
	/**
	 * Start-to-start gap in ms, set on each start after the first. It stays 0 until then, which
	 * insertContraction treats as no interval.
	 */
	private long newInterval;
	/**
	 * intTime reading at the previous start press. The first start leaves it at 0, matching
	 * intTime's fresh start.
	 */
	private long startInterval;
	/**
	 * Latest list from the observer; it is null until the first delivery.
	 */
	private List<ContractionsHistoryModel> contractionsHistoryModels;

	/**
	 * Drives intTime only. Its UPDATE loop reposts itself but paints nothing, so only START and
	 * STOP change state.
	 */
	@SuppressLint("HandlerLeak")
	Handler generalTimer = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
				case MSG_START_TIMER:
					intTime.start();
					generalTimer.sendEmptyMessage(MSG_UPDATE_TIMER);
					break;

				case MSG_STOP_TIMER:
					generalTimer.removeMessages(MSG_UPDATE_TIMER);
					intTime.stop();
					generalTimer.removeCallbacksAndMessages(null);
					break;

				case MSG_UPDATE_TIMER:
					generalTimer.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, REFRESH_RATE);
					break;
			}
		}
	};
	/**
	 * Holds only the auto-finish runnable, which finishTravaliu removes.
	 */
	@SuppressLint("HandlerLeak")
	Handler timeoutHandler = new Handler();

	/*********************************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the display on so the running timer stays visible while the activity is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_contractions);

		ButterKnife.bind(this);

		initToolbar();

		// The ViewModel must exist before addObservers and initViews use it.
		contractionsViewModel = new ContractionsViewModel(new FemyoLocalRepository(getApplication()));

		addObservers();

		initViews();
	}

	/**
	 * Init toolbar
	 */
	private void initToolbar()
	{
		setSupportActionBar(toolbar);
		setToolbarBackButton(toolbar);

		setTitle(getResources().getString(R.string.contractions_timer_title));
	}

	/**
	 * Add observers for the LiveData objects
	 */
	private void addObservers()
	{
		contractionsViewModel.getContractionsHistory().observe(this, contractionsHistoryModels -> {
			this.contractionsHistoryModels = contractionsHistoryModels;
			// size() > 1 ensures populateWaterBrokenViews has a row at size()-2 to show; a single
			// status-4 row goes to populateViews instead.
			if(contractionsHistoryModels != null && contractionsHistoryModels.size() > 1 && contractionsHistoryModels.get(contractionsHistoryModels.size() - 1).getDetailsStatus() == 4)
			{
				populateWaterBrokenViews();
			}
			else
			{
				populateViews();
			}
		});
	}

	/**
	 * Init the views
	 */
	private void initViews()
	{
		ibGraph.setOnClickListener(this);
		ibTimerStartStop.setOnClickListener(this);
		ibFinish.setOnClickListener(this);
		ibUndo.setOnClickListener(this);

		setWaterBrokeAction();

		// Init contraction data
		contractionsViewModel.getContractionsHistory();
	}

	/**
	 * Set the water broken button action
	 */
	private void setWaterBrokeAction()
	{
		sharedPreferences = getSharedPreferences("femyoSharedPrefs", Context.MODE_PRIVATE);

		// Once water broke, the button loses its listener and is greyed out. Only undoing that row
		// turns it back on.
		if(sharedPreferences.getBoolean(WATER_BROKE, false))
		{
			btnWater.setOnClickListener(null);
			btnWater.setBackground(getResources().getDrawable(R.drawable.red_transparent_button_round_corners));
			btnWater.setTextColor(getResources().getColor(R.color.colorSemiTransparentBackground));
		}
		else
		{
			btnWater.setOnClickListener(this);
			btnWater.setBackground(getResources().getDrawable(R.drawable.green_button_round_corners));
			btnWater.setTextColor(Color.WHITE);
		}
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.ibGraph:
				goToStatistics();
				break;
			case R.id.ibTimerStartStop:
				// Update no of starts
				noStarts++;

				// With timerStarted still false, this shows the stop icon; the stop branch below
				// sets the start icon again.
				ibTimerStartStop.setImageResource((timerStarted) ? R.drawable.ic_timer_start : R.drawable.ic_timer_stop);
				tvTimerLabel.setText(getResources().getString(R.string.contractions_timer_contraction));
				// Example: press 1 (noStarts 1) calls onFirstStart, press 2 stops and inserts a
				// row, and press 3 (noStarts 3) calls onTimerStarted. Stop presses also count, so
				// only press 1 is a first start.
				if(!timerStarted)
					if(noStarts == 1)
					{
						onFirstStart();
					}
					else
					{
						onTimerStarted();
					}
				else
				{
					tvTimerLabel.setText(getResources().getString(R.string.contractions_timer_interval));
					ibTimerStartStop.setImageResource(R.drawable.ic_timer_start);
					onTimerStopped();
				}
				timerStarted = !timerStarted;

				break;
			case R.id.ibFinish:
				// A finish with no presses is ignored, which also makes onDestroy's simulated
				// click do nothing for an unused session.
				if(noStarts > 0)
				{
					finishTravaliu();
				}
				break;
			case R.id.ibUndo:
				showUndoDialog();
				break;
			case R.id.btnWater:
				onWaterBroken();
				break;
		}
	}

	private void onFirstStart()
	{
		// Both stopwatches start from the same two queued messages, so they share the session's
		// zero.
		contractionTimer.sendEmptyMessage(MSG_START_TIMER);
		generalTimer.sendEmptyMessage(MSG_START_TIMER);

		// Set starting time
		currentContraction = Calendar.getInstance();
		currentTravaliu = Calendar.getInstance();

		// Auto-finishes the session one hour (3600000 ms) after the first start. finishTravaliu
		// cancels it.
		timeoutHandler.postDelayed(() -> ibFinish.callOnClick(), TIMER_TIMEOUT);
	}

	private void onTimerStarted()
	{
		// REFRESH zeroes contracTime but leaves the UPDATE loop from the first start running.
		contractionTimer.sendEmptyMessage(MSG_REFRESH_TIMER);

		// Set starting time
		currentContraction = Calendar.getInstance();

		// Example: starts at intTime 0 s and 300 s give newInterval 300000 ms, shown in the
		// minutes form. startInterval then becomes 300000.
		newInterval = intTime.getElapsedTime() - startInterval;
		tvLastInterval.setText(parseMinutesSecondsHours(format.format(newInterval)));
		startInterval = intTime.getElapsedTime();
	}

	private void onTimerStopped()
	{
		// contracTime keeps running after this read until the next start zeroes it.
		newContraction = contracTime.getElapsedTime();

		insertContraction();
	}

	/**
	 * Insert newly calculated contraction into database
	 */
	private void insertContraction()
	{
		int status;
		// newInterval is 0 for a session's first contraction, which gets status 0 and empty
		// details.
		if(newInterval == 0)
		{
			status = 0;
		}
		else
		{
			status = getDetailsStatus(newInterval);
		}
		String details = (newInterval == 0) ? "" : getDetailsTime(status, newInterval);

		// The id is the list size plus one. The end time, duration, interval and session total are
		// all taken at insert time, and the total is wall-clock now minus currentTravaliu.
		contractionsViewModel.insertContraction(new ContractionsHistoryModel(
						contractionsHistoryModels.size() + 1,
						formatTime.format(currentContraction.getTime()),
						formatTime.format(Calendar.getInstance().getTime()),
						format.format(new Date(newContraction)),
						format.format(new Date(newInterval)),
						format.format(new Date(Calendar.getInstance().getTimeInMillis() - currentTravaliu.getTimeInMillis())),
						status,
						details));
	}

	/**
	 * Reset timers / entries
	 */
	private void finishTravaliu()
	{
		// Stopping both handlers clears their queues; the history list and stored rows are kept.
		contractionTimer.sendEmptyMessage(MSG_STOP_TIMER);
		generalTimer.sendEmptyMessage(MSG_STOP_TIMER);
		ibTimerStartStop.setImageResource(R.drawable.ic_timer_start);
		tvTimerLabel.setText(getResources().getString(R.string.contractions_timer_contraction));

		//Reset starts counter
		noStarts = 0;
		startInterval = 0;
		newContraction = 0;
		newInterval = 0;

		timerStarted = false;
		// Cancels the pending auto-finish so a later session gets its own timeout.
		timeoutHandler.removeCallbacksAndMessages(null);
	}

	private void onWaterBroken()
	{
		// Adds a status-4 row with empty time fields. The synchronous commit and button refresh
		// that follow remove the listener, so the event cannot be logged twice.
		contractionsViewModel.insertContraction(new ContractionsHistoryModel(contractionsHistoryModels.size() + 1, "", "", 4));

		sharedPreferences.edit().putBoolean(WATER_BROKE, true).commit();
		setWaterBrokeAction();
	}

	/**
	 * Delete last item in database (tracking) -> last instance in list
	 */
	private void deleteLastEntry()
	{
		if(contractionsHistoryModels != null && contractionsHistoryModels.size() > 0)
		{
			ContractionsHistoryModel model = contractionsHistoryModels.get(contractionsHistoryModels.size() - 1);


			// Undoing the water-broken row also clears the flag and turns the button back on,
			// keeping flag and rows in step.
			if(model.getDetailsStatus() == 4)
			{
				// delete water broken action
				sharedPreferences.edit().putBoolean(WATER_BROKE, false).commit();
				setWaterBrokeAction();
			}
			contractionsViewModel.deleteContraction(model);
		}
	}

	/**
	 * Parse time elapsed
	 *
	 * @param millis timestamp difference
	 * @return difference as string
	 */
	private String formatTimeElapsed(long millis)
	{
		// The millis are rendered as a date's minute and second fields in the default zone.
		Date date = new Date(millis);
		return format.format(date);
	}

	private void goToStatistics()
	{
		Bundle bundle = new Bundle();
		// A copy of the list is passed; an empty or missing history is sent as null.
		if(contractionsHistoryModels != null && contractionsHistoryModels.size() > 0)
		{
			bundle.putSerializable(HISTORY_CONTRACTIONS_DATA, new ArrayList<>(contractionsHistoryModels));
		}
		else
		{
			bundle.putSerializable(HISTORY_CONTRACTIONS_DATA, null);
		}
		Navigator.navigateTo(this, ContractionsStatisticsActivity.class, bundle);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * Populate views with last entered data
	 */
	private void populateViews()
	{
		if(contractionsHistoryModels != null && contractionsHistoryModels.size() > 0)
		{
			ContractionsHistoryModel model = contractionsHistoryModels.get(contractionsHistoryModels.size() - 1);

			// Each field falls back to the no-data text when its stored string is empty.
			tvLastContraction.setText((!TextUtils.isEmpty(model.getContractionDuration())) ? parseMinutesSecondsHours(model.getContractionDuration()) : getResources().getString(R.string.contractions_timer_no_data));
			tvLastInterval.setText((!TextUtils.isEmpty(model.getInterval())) ? parseMinutesSecondsHours(model.getInterval()) : getResources().getString(R.string.contractions_timer_no_data));
			tvTotalTime.setText((!TextUtils.isEmpty(model.getTravaliu())) ? parseMinutesSecondsHours(model.getTravaliu()) : getResources().getString(R.string.contractions_timer_no_data));

			tvCondition.setText(getResources().getString(R.string.contractions_timer_no_data));

			// Scans from newest to oldest for the last row with a non-zero status.
			// getDetailsStatus stores a status only the first time it occurs, so later rows are
			// often 0. If no such row exists, the no-data text set above remains.
			for(int i = contractionsHistoryModels.size() - 1; i >= 0; i--)
			{
				if(contractionsHistoryModels.get(i).getDetailsStatus() != 0)
				{
					tvCondition.setText(getDetailsText(contractionsHistoryModels.get(i).getDetailsStatus(), contractionsHistoryModels.get(i).getDetailsTime()));
					break;
				}
			}
		}
		else
		{
			tvLastContraction.setText(getResources().getString(R.string.contractions_timer_no_data));
			tvLastInterval.setText(getResources().getString(R.string.contractions_timer_no_data));
			tvTotalTime.setText(getResources().getString(R.string.contractions_timer_no_data));

			tvCondition.setText(getResources().getString(R.string.contractions_timer_no_data));
		}
	}

	/**
	 * Statuses 2, 3 and 5 fill the stored minutes into their string, and 1 and 4 use fixed text.
	 * Any other value gives null.
	 */
	private String getDetailsText(int status, String details)
	{
		switch(status)
		{
			case 1:
				return getString(R.string.contracitons_timer_details_1);
			case 2:
				return String.format(getString(R.string.contracitons_timer_details_2), details);
			case 3:
				return String.format(getString(R.string.contracitons_timer_details_3), details);
			case 4:
				return getString(R.string.contracitons_timer_details_4);
			case 5:
				return String.format(getString(R.string.contracitons_timer_details_5), details);
			default:
				return null;
		}
	}

	private void populateWaterBrokenViews()
	{
		// The summary comes from the row before the water-broken one.
		ContractionsHistoryModel model = contractionsHistoryModels.get(contractionsHistoryModels.size() - 2);

		tvLastContraction.setText((!TextUtils.isEmpty(model.getContractionDuration())) ? parseMinutesSecondsHours(model.getContractionDuration()) : getResources().getString(R.string.contractions_timer_no_data));
		tvLastInterval.setText((!TextUtils.isEmpty(model.getInterval())) ? parseMinutesSecondsHours(model.getInterval()) : getResources().getString(R.string.contractions_timer_no_data));
		tvTotalTime.setText((!TextUtils.isEmpty(model.getTravaliu())) ? parseMinutesSecondsHours(model.getTravaliu()) : getResources().getString(R.string.contractions_timer_no_data));

		tvCondition.setText(getResources().getString(R.string.contracitons_timer_details_4));
	}

	/**
	 * Averaging three intervals needs two stored rows. With fewer rows, or on a parse failure,
	 * this returns 0.
	 */
	private int getDetailsStatus(long newInterval)
	{
		if(contractionsHistoryModels != null && contractionsHistoryModels.size() >= 2)
		{
			try
			{
				int status;
				long avgInterval = TimeUnit.MILLISECONDS.toMinutes(getAverageInterval(newInterval));
				// Buckets on the average interval in whole minutes: 25 and up is 1, 5–24 is 2, 3–4
				// is 3, and anything else, 0–2, is 5. Status 4 is left for the water-broken entry.
				if(avgInterval >= 25)
				{
					status = 1;
				}
				else if(avgInterval >= 5 && avgInterval < 25)
				{
					status = 2;
				}
				else if(avgInterval >= 3 && avgInterval < 5)
				{
					status = 3;
				}
				else
				{
					status = 5;
				}

				if(contractionsHistoryModels != null && contractionsHistoryModels.size() > 0)
				{
					// Returns 0 if any stored row already has this status, so each status is
					// reported once. Example: intervals averaging 12 minutes give 2, but if an
					// earlier row holds 2, this row gets 0.
					for(ContractionsHistoryModel contractionsHistoryModel : contractionsHistoryModels)
					{
						if(contractionsHistoryModel.getDetailsStatus() != 0)
						{
							if(contractionsHistoryModel.getDetailsStatus() == status)
							{
								return 0;
							}
						}
					}
				}
				return status;

			}
			catch(ParseException e)
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}

	}

	/**
	 * Returns the average in whole minutes as text. It returns null when fewer than two rows
	 * exist, when parsing fails, or when a row already has the same status and minutes.
	 */
	private String getDetailsTime(int status, long newInterval)
	{
		if(contractionsHistoryModels != null && contractionsHistoryModels.size() >= 2)
		{
			try
			{
				long avgInterval = TimeUnit.MILLISECONDS.toMinutes(getAverageInterval(newInterval));
				String minutes;
				// All four branches give the same value, so the text is just the average minutes.
				if(avgInterval >= 25)
				{
					minutes = String.valueOf(avgInterval);
				}
				else if(avgInterval >= 5 && avgInterval < 25)
				{
					minutes = String.valueOf(avgInterval);
				}
				else if(avgInterval >= 3 && avgInterval < 5)
				{
					minutes = String.valueOf(avgInterval);
				}
				else
				{
					minutes = String.valueOf(avgInterval);
				}

				if(contractionsHistoryModels != null && contractionsHistoryModels.size() > 0)
				{
					for(ContractionsHistoryModel contractionsHistoryModel : contractionsHistoryModels)
					{
						if(contractionsHistoryModel.getDetailsStatus() != 0)
						{
							if(contractionsHistoryModel.getDetailsStatus() == status && contractionsHistoryModel.getDetailsTime().equals(minutes))
							{
								return null;
							}
						}
					}
				}
				return minutes;
			}
			catch(ParseException e)
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Averages the new interval with the intervals of the last two rows, and an empty stored
	 * interval counts as 0. Example: new 240000 ms with stored 05:00 and 04:00 gives (240000 +
	 * 300000 + 240000) / 3 = 260000 ms, which is 4 whole minutes and status 3.
	 */
	private long getAverageInterval(long newInterval) throws ParseException
	{
		String lastInterval = contractionsHistoryModels.get(contractionsHistoryModels.size() - 1).getInterval();
		String penulInterval = contractionsHistoryModels.get(contractionsHistoryModels.size() - 2).getInterval();

		return (newInterval + ((!TextUtils.isEmpty(lastInterval)) ? format.parse(lastInterval).getTime() : -TIMER_OFFSET) + TIMER_OFFSET
						+ ((!TextUtils.isEmpty(penulInterval)) ? format.parse(penulInterval).getTime() : -TIMER_OFFSET) + TIMER_OFFSET) / 3;
	}

	/**
	 * Parses mm:ss and adds back the zone offset that parse removed; getTimezoneOffset gives
	 * minutes with the opposite sign, hence the scaling and -1. Only the largest non-zero unit is
	 * shown: 05:30 gives 5 minutes and 00:45 gives 45 seconds. Text that cannot be parsed is
	 * returned unchanged.
	 */
	private String parseMinutesSecondsHours(String timestamp)
	{
		try
		{
			Date d = format.parse(timestamp);
			long seconds = TimeUnit.MILLISECONDS.toSeconds(d.getTime() + d.getTimezoneOffset() * 60 * 1000 * -1);
			long minutes = TimeUnit.MILLISECONDS.toMinutes(d.getTime() + d.getTimezoneOffset() * 60 * 1000 * -1);
			long hours = TimeUnit.MILLISECONDS.toHours(d.getTime() + d.getTimezoneOffset() * 60 * 1000 * -1);

			return (hours > 0) ? String.format(getResources().getString(R.string.contractions_timer_hours), String.valueOf(hours))
							: (minutes > 0) ? String.format(getResources().getString(R.string.contractions_timer_minutes), String.valueOf(minutes))
							: String.format(getResources().getString(R.string.contractions_timer_seconds), String.valueOf(seconds));
		}
		catch(ParseException e)
		{
			return timestamp;
		}
	}

	private void showUndoDialog()
	{
		AlertDialog.Builder builder;
		// The Material alert theme is applied only from API 21, where it exists.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
		}
		else
		{
			builder = new AlertDialog.Builder(this);
		}
		builder.setTitle(getString(R.string.contractions_undo_title))
						.setMessage(getString(R.string.contractions_undo_content))
						.setPositiveButton(getString(R.string.contractions_undo_yes), (dialog, which) -> {

							// Only the positive button deletes; the negative one just closes the
							// dialog.
							deleteLastEntry();
						})
						.setNegativeButton(getString(R.string.contractions_undo_no), (dialog, which) -> {

							dialog.dismiss();
						})
						.setIcon(android.R.drawable.ic_dialog_alert)
						.show();
	}

	@Override
	protected void onDestroy()
	{
		// Simulates the finish button so the handlers and the auto-finish timeout are cleared
		// before the activity goes. It does nothing if no press was made.
		ibFinish.callOnClick();
		super.onDestroy();
	}
}
