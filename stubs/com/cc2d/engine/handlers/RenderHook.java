/*
 * Stand-in for the com.cc2d engine: called after each frame.
 */
package com.cc2d.engine.handlers;

import android.graphics.Canvas;

public interface RenderHook {
	void onAfterDraw(Canvas canvas);
}
