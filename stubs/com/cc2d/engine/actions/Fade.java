/*
 * Stand-in for the com.cc2d engine: changes a widget's alpha from its present value to a target.
 */
package com.cc2d.engine.actions;

import com.cc2d.engine.scene.Widget;

abstract class Fade extends Action {
	private final float mTo;
	private float mFrom = 0;

	Fade(long duration, float to) {
		super(duration);
		mTo = to;
	}

	@Override
	protected void start(Widget widget) {
		mFrom = widget.getAlpha();
	}

	@Override
	protected void update(Widget widget, float progress) {
		widget.setAlpha(mFrom + (mTo - mFrom) * progress);
	}
}
