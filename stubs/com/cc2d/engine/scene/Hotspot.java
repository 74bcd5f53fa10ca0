/*
 * Stand-in for the com.cc2d engine: an invisible area that runs its handler when tapped.
 */
package com.cc2d.engine.scene;

public class Hotspot extends Widget {

	public Hotspot(int x, int y, int width, int height) {
		setRect(x, y, width, height);
	}

	public void setRect(int x, int y, int width, int height) {
		move(x, y);
		mWidth = width;
		mHeight = height;
	}
}
