/*
 * Stand-in for the com.cc2d engine: a handler run at once with a widget, by a control, a timer or
 * a delayed action.
 */
package com.cc2d.engine.handlers;

import com.cc2d.engine.scene.Widget;

public abstract class InstantHandler {
	protected Widget mWidget = null;
	protected Object mObj = null;

	public InstantHandler() {
	}

	public InstantHandler(Widget widget, Object obj) {
		mWidget = widget;
		mObj = obj;
	}

	public abstract void onAction(Widget widget);

	/**
	 * Runs the handler with the widget it was made for.
	 */
	public void fire() {
		onAction(mWidget);
	}
}
