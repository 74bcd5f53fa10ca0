/*
 * Stand-in for the com.cc2d engine: runs its actions one after another.
 */
package com.cc2d.engine.actions;

import com.cc2d.engine.scene.Widget;

public class Sequence extends Action {
	private final Action[] mActions;
	private int mIndex = 0;

	public Sequence(Action... actions) {
		super(0);
		mActions = actions;
	}

	@Override
	public void reset() {
		super.reset();
		mIndex = 0;
		for (Action action : mActions) {
			action.reset();
		}
	}

	@Override
	public long step(Widget widget, long elapsed) {
		long left = elapsed;
		while (mIndex < mActions.length) {
			left = mActions[mIndex].step(widget, left);
			if (left < 0) {
				return left;
			}
			mActions[mIndex].finish(widget);
			mIndex++;
		}
		return left;
	}
}
