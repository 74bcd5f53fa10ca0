/*
 * Stand-in for the com.cc2d engine: toggles a widget's visibility every interval; it ends visible.
 */
package com.cc2d.engine.actions;

import com.cc2d.engine.scene.Widget;

public class Blink extends Action {
	private final long mInterval;

	public Blink(long duration, long interval) {
		super(duration);
		mInterval = interval;
	}

	@Override
	protected void update(Widget widget, float progress) {
		widget.setVisible(progress >= 1.0f || (mElapsed / mInterval) % 2 == 0);
	}
}
