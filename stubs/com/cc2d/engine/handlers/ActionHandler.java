/*
 * Stand-in for the com.cc2d engine: a handler run when an action ends.
 */
package com.cc2d.engine.handlers;

import com.cc2d.engine.scene.Widget;

public abstract class ActionHandler {
	protected Object mObj = null;

	public ActionHandler() {
	}

	public ActionHandler(Object obj) {
		mObj = obj;
	}

	public void setData(Object obj) {
		mObj = obj;
	}

	public abstract void onFinished(Widget widget);
}
