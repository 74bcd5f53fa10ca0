/*
 * Stand-in for the com.cc2d engine: moves a widget in a straight line to a point.
 */
package com.cc2d.engine.actions;

import com.cc2d.engine.scene.Widget;

public class Move extends Action {
	protected int mFromX = 0;
	protected int mFromY = 0;
	protected int mToX;
	protected int mToY;

	public Move(long duration, int x, int y) {
		super(duration);
		mToX = x;
		mToY = y;
	}

	@Override
	protected void start(Widget widget) {
		mFromX = widget.getX();
		mFromY = widget.getY();
	}

	@Override
	protected void update(Widget widget, float progress) {
		widget.move(Math.round(mFromX + (mToX - mFromX) * progress), Math.round(mFromY + (mToY - mFromY) * progress));
	}
}
