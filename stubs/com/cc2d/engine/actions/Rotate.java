/*
 * Stand-in for the com.cc2d engine: turns a widget by the given degrees.
 */
package com.cc2d.engine.actions;

import com.cc2d.engine.scene.Widget;

public class Rotate extends Action {
	private final float mDegrees;
	private float mFrom = 0;

	public Rotate(long duration, float degrees) {
		super(duration);
		mDegrees = degrees;
	}

	@Override
	protected void start(Widget widget) {
		mFrom = widget.getRotation();
	}

	@Override
	protected void update(Widget widget, float progress) {
		widget.setRotation(mFrom + mDegrees * progress);
	}
}
