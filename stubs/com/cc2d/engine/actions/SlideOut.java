/*
 * Stand-in for the com.cc2d engine: moves a widget, layer or screen off the screen by one screen
 * width or height toward an edge.
 */
package com.cc2d.engine.actions;

import com.cc2d.engine.Engine;
import com.cc2d.engine.common.Direction;
import com.cc2d.engine.scene.Widget;

public class SlideOut extends Move {
	private final Direction mDirection;

	public SlideOut(long duration, Direction direction) {
		super(duration, 0, 0);
		mDirection = direction;
	}

	@Override
	protected void start(Widget widget) {
		super.start(widget);
		mToX = mFromX;
		mToY = mFromY;
		switch (mDirection) {
		case Left: mToX -= Engine.getWidth(); break;
		case Right: mToX += Engine.getWidth(); break;
		case Top: mToY -= Engine.getHeight(); break;
		case Bottom: mToY += Engine.getHeight(); break;
		}
	}
}
