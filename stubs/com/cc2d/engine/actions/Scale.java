/*
 * Stand-in for the com.cc2d engine: scales a widget to the given factors.
 */
package com.cc2d.engine.actions;

import com.cc2d.engine.scene.Widget;

public class Scale extends Action {
	private final float mToX;
	private final float mToY;
	private float mFromX = 1.0f;
	private float mFromY = 1.0f;

	public Scale(long duration, float scaleX, float scaleY) {
		super(duration);
		mToX = scaleX;
		mToY = scaleY;
	}

	@Override
	protected void start(Widget widget) {
		mFromX = widget.getScaleX();
		mFromY = widget.getScaleY();
	}

	@Override
	protected void update(Widget widget, float progress) {
		widget.setScale(mFromX + (mToX - mFromX) * progress, mFromY + (mToY - mFromY) * progress);
	}
}
