/*
 * Stand-in for the com.cc2d engine: a line of text placed at its anchor point. Nothing is
 * rendered, so size, typeface, alignment and shadow are taken and not kept.
 */
package com.cc2d.engine.scene;

import android.graphics.Typeface;

public class Text extends Widget {
	public enum Align {Left, Center}

	private String mText;
	private int mColor;

	public Text(int size, String text, Typeface typeface, int color, Align align) {
		this(0, 0, size, text, typeface, color, align);
	}

	public Text(int x, int y, int size, String text, Typeface typeface, int color, Align align) {
		move(x, y);
		mText = text;
		mColor = color;
	}

	public void setText(String text) {
		mText = text;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public void setShadow(int color, int radius) {
	}
}
