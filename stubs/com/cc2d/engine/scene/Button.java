/*
 * Stand-in for the com.cc2d engine: a control showing its pressed image while a touch holds it and
 * running its handler when the touch is released on it.
 */
package com.cc2d.engine.scene;

import com.cc2d.engine.texture.Texture;

public class Button extends Sprite {
	private final Texture mNormal;
	private final Texture mPressed;

	public Button(Texture normal, Texture pressed) {
		this(0, 0, normal, pressed);
	}

	public Button(int x, int y, Texture normal, Texture pressed) {
		super(x, y, normal);
		mNormal = normal;
		mPressed = pressed;
	}

	public void press(boolean down) {
		setTexture(down ? mPressed : mNormal);
	}
}
