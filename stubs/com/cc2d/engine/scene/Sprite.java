/*
 * Stand-in for the com.cc2d engine: a widget showing a texture, sized by it.
 */
package com.cc2d.engine.scene;

import com.cc2d.engine.texture.Texture;

public class Sprite extends Widget {
	public enum ScalePos {Center}

	private Texture mTexture = null;

	public Sprite(Texture texture) {
		this(0, 0, texture);
	}

	public Sprite(int x, int y, Texture texture) {
		move(x, y);
		setTexture(texture);
	}

	public Texture getTexture() {
		return mTexture;
	}

	public void setTexture(Texture texture) {
		mTexture = texture;
		mWidth = texture.getWidth();
		mHeight = texture.getHeight();
	}

	/**
	 * The point that scaling keeps in place when drawn; nothing is drawn here.
	 */
	public void setScalePos(ScalePos scalePos) {
	}
}
