/*
 * Binds ContractionsActivity's twelve view fields to views looked up by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the root. The two-argument one does each lookup with Utils.findRequiredViewAsType, passing
 * the id, a field description and the expected class. unbind may be called only once per binding.
 */
package com.health.femyo.activities.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class ContractionsActivity_ViewBinding implements Unbinder
{
	/**
	 * Set by the constructor and nulled by unbind; a null value marks the bindings as already
	 * cleared.
	 */
	private ContractionsActivity target;

	@UiThread
	public ContractionsActivity_ViewBinding(ContractionsActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ContractionsActivity_ViewBinding(ContractionsActivity target, View source)
	{
		this.target = target;

		// Each lookup must find a view of the stated class under that id in source, so the layout
		// has to hold all twelve ids.
		target.ibGraph = Utils.findRequiredViewAsType(source, R.id.ibGraph, "field 'ibGraph'", ImageButton.class);
		target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
		target.tvTimerLabel = Utils.findRequiredViewAsType(source, R.id.tvTimerLabel, "field 'tvTimerLabel'", TextView.class);
		target.ibTimerStartStop = Utils.findRequiredViewAsType(source, R.id.ibTimerStartStop, "field 'ibTimerStartStop'", ImageButton.class);
		target.ibFinish = Utils.findRequiredViewAsType(source, R.id.ibFinish, "field 'ibFinish'", ImageButton.class);
		target.btnWater = Utils.findRequiredViewAsType(source, R.id.btnWater, "field 'btnWater'", Button.class);
		target.ibUndo = Utils.findRequiredViewAsType(source, R.id.ibUndo, "field 'ibUndo'", ImageButton.class);
		target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tvCondition, "field 'tvCondition'", TextView.class);
		target.tvLastContraction = Utils.findRequiredViewAsType(source, R.id.tvLastContraction, "field 'tvLastContraction'", TextView.class);
		target.tvLastInterval = Utils.findRequiredViewAsType(source, R.id.tvLastInterval, "field 'tvLastInterval'", TextView.class);
		target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		ContractionsActivity target = this.target;
		// A second unbind throws instead of doing nothing.
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling every field drops the activity's references to its views.
		target.ibGraph = null;
		target.tvTimer = null;
		target.tvTimerLabel = null;
		target.ibTimerStartStop = null;
		target.ibFinish = null;
		target.btnWater = null;
		target.ibUndo = null;
		target.tvCondition = null;
		target.tvLastContraction = null;
		target.tvLastInterval = null;
		target.tvTotalTime = null;
		target.toolbar = null;
	}
}
