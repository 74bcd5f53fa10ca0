/*
 * Stand-in for the com.cc2d engine: an image and the size it is shown at.
 */
package com.cc2d.engine.texture;

import android.graphics.Bitmap;

public class Texture {
	private final Bitmap mBitmap;
	private int mWidth;
	private int mHeight;

	public Texture(Bitmap bitmap, int width, int height) {
		mBitmap = bitmap;
		mWidth = width;
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setWidth(int width) {
		mWidth = width;
	}
}
