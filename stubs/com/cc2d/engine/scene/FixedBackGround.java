/*
 * Stand-in for the com.cc2d engine: a background image.
 */
package com.cc2d.engine.scene;

import com.cc2d.engine.texture.Texture;

public class FixedBackGround extends Sprite {

	public FixedBackGround(Texture texture) {
		super(texture);
	}

	public void setBackGroundTexture(Texture texture) {
		setTexture(texture);
	}
}
