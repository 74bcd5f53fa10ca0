/*
 * Stand-in for the com.cc2d engine: steps a sprite through textures every interval, then gives it
 * back the texture it had.
 */
package com.cc2d.engine.actions;

import com.cc2d.engine.scene.Sprite;
import com.cc2d.engine.scene.Widget;
import com.cc2d.engine.texture.Texture;

public class BlinkTextures extends Action {
	private final long mInterval;
	private final Texture[] mTextures;
	private Texture mOriginal = null;

	public BlinkTextures(long duration, long interval, Texture[] textures) {
		super(duration);
		mInterval = interval;
		mTextures = textures;
	}

	@Override
	protected void start(Widget widget) {
		mOriginal = ((Sprite) widget).getTexture();
	}

	@Override
	protected void update(Widget widget, float progress) {
		((Sprite) widget).setTexture(progress >= 1.0f ? mOriginal : mTextures[(int) (mElapsed / mInterval) % mTextures.length]);
	}
}
