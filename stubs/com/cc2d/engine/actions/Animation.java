/*
 * Stand-in for the com.cc2d engine: shows a sprite's textures in turn, one an interval. With
 * repeat it never ends; with cycle it starts the list again after the last texture, otherwise it
 * stays on the last.
 */
package com.cc2d.engine.actions;

import com.cc2d.engine.scene.Sprite;
import com.cc2d.engine.scene.Widget;
import com.cc2d.engine.texture.Texture;

import java.util.List;

public class Animation extends Action {
	private final long mInterval;
	private final List<Texture> mTextures;
	private final boolean mRepeat;
	private final boolean mCycle;

	public Animation(long duration, List<Texture> textures, boolean repeat, boolean cycle) {
		this(duration, duration / textures.size(), textures, repeat, cycle);
	}

	public Animation(long duration, long interval, List<Texture> textures, boolean repeat, boolean cycle) {
		super(duration);
		mInterval = interval;
		mTextures = textures;
		mRepeat = repeat;
		mCycle = cycle;
	}

	@Override
	public long step(Widget widget, long elapsed) {
		long left = super.step(widget, elapsed);
		return mRepeat ? -1 : left;
	}

	@Override
	protected void update(Widget widget, float progress) {
		int frame = (int) (mElapsed / mInterval);
		int count = mTextures.size();
		((Sprite) widget).setTexture(mTextures.get(mCycle ? frame % count : Math.min(frame, count - 1)));
	}
}
