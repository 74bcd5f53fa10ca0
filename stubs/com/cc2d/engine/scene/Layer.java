/*
 * Stand-in for the com.cc2d engine: a group of widgets placed relative to the layer.
 */
package com.cc2d.engine.scene;

import java.util.ArrayList;
import java.util.List;

public class Layer extends Widget {
	private final List<Widget> mChildren = new ArrayList<Widget>();

	public Layer(int x, int y, int width, int height) {
		move(x, y);
		mWidth = width;
		mHeight = height;
	}

	public void add(Widget widget) {
		widget.setParent(this);
		mChildren.add(widget);
	}

	public void remove(Widget widget) {
		mChildren.remove(widget);
	}

	public void clear() {
		mChildren.clear();
	}

	@Override
	public void step(long elapsed) {
		super.step(elapsed);
		for (Widget child : new ArrayList<Widget>(mChildren)) {
			if (mChildren.contains(child)) {
				child.step(elapsed);
			}
		}
	}

	/**
	 * The top-most visible Button or Hotspot under the screen point, or null.
	 */
	public Widget findControl(int x, int y) {
		for (int i = mChildren.size() - 1; i >= 0; i--) {
			Widget child = mChildren.get(i);
			Widget found = null;
			if (!child.isVisible()) {
				continue;
			} else if (child instanceof Layer) {
				found = ((Layer) child).findControl(x, y);
			} else if ((child instanceof Button || child instanceof Hotspot) && child.contains(x, y)) {
				found = child;
			}
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
