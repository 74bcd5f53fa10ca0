/*
 * Stand-in for the com.cc2d engine: brings a widget, layer or screen in from beyond an edge of the
 * screen. One that lies wholly beyond that edge ends flush with it; any other ends where it is.
 */
package com.cc2d.engine.actions;

import com.cc2d.engine.Engine;
import com.cc2d.engine.common.Direction;
import com.cc2d.engine.scene.Widget;

public class SlideIn extends Move {
	private final Direction mDirection;

	public SlideIn(long duration, Direction direction) {
		super(duration, 0, 0);
		mDirection = direction;
	}

	@Override
	protected void start(Widget widget) {
		int x = widget.getX();
		int y = widget.getY();
		mToX = x;
		mToY = y;
		switch (mDirection) {
		case Left:
			if (x + widget.getWidth() <= 0) mToX = 0; else x -= Engine.getWidth();
			break;
		case Right:
			if (x >= Engine.getWidth()) mToX = Engine.getWidth() - widget.getWidth(); else x += Engine.getWidth();
			break;
		case Top:
			if (y + widget.getHeight() <= 0) mToY = 0; else y -= Engine.getHeight();
			break;
		case Bottom:
			if (y >= Engine.getHeight()) mToY = Engine.getHeight() - widget.getHeight(); else y += Engine.getHeight();
			break;
		}
		widget.move(x, y);
		super.start(widget);
	}
}
