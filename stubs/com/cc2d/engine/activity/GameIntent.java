/*
 * Stand-in for the com.cc2d engine: asks for a screen to open, with the actions that take the old
 * screen out and bring the new one in, and carries back the value the new screen closes with.
 */
package com.cc2d.engine.activity;

import com.cc2d.engine.actions.Action;

public class GameIntent {
	private final GameActivity mTarget;
	private final Action mOutAction;
	private final Action mInAction;
	private int mReturnValue = 0;

	public GameIntent(GameActivity to, Action inAction) {
		this(null, to, null, inAction);
	}

	public GameIntent(GameActivity from, GameActivity to, Action inAction) {
		this(from, to, null, inAction);
	}

	public GameIntent(GameActivity from, GameActivity to, Action outAction, Action inAction) {
		mTarget = to;
		mOutAction = outAction;
		mInAction = inAction;
	}

	public GameActivity getTarget() {
		return mTarget;
	}

	public int getReturnValue() {
		return mReturnValue;
	}

	void setReturnValue(int value) {
		mReturnValue = value;
	}

	Action getOutAction() {
		return mOutAction;
	}

	Action getInAction() {
		return mInAction;
	}
}
