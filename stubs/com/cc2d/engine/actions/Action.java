/*
 * Stand-in for the com.cc2d engine: something a widget does over a duration of engine time. This
 * base class only waits; its handler runs when it ends.
 */
package com.cc2d.engine.actions;

import com.cc2d.engine.handlers.ActionHandler;
import com.cc2d.engine.scene.Widget;

public class Action {
	protected final long mDuration;
	protected long mElapsed = 0;
	private boolean mStarted = false;
	private ActionHandler mHandler = null;

	public Action(long duration) {
		mDuration = duration;
	}

	public Action setActionHandle(ActionHandler handler) {
		mHandler = handler;
		return this;
	}

	/**
	 * Makes the action start over, from the widget's state at its next step.
	 */
	public void reset() {
		mStarted = false;
		mElapsed = 0;
	}

	/**
	 * Moves the action on by the given time; returns the time left over once it has ended, or a
	 * negative number while it still runs.
	 */
	public long step(Widget widget, long elapsed) {
		if (!mStarted) {
			mStarted = true;
			start(widget);
		}
		mElapsed += elapsed;
		update(widget, mDuration <= 0 ? 1.0f : Math.min(1.0f, (float) mElapsed / mDuration));
		return mElapsed - mDuration;
	}

	public void finish(Widget widget) {
		if (mHandler != null) {
			mHandler.onFinished(widget);
		}
	}

	protected void start(Widget widget) {
	}

	/**
	 * Sets the widget's state for the given progress, from 0 at the start to 1 at the end.
	 */
	protected void update(Widget widget, float progress) {
	}
}
