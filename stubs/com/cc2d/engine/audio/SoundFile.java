/*
 * Stand-in for the com.cc2d engine: a sound loaded into a SoundPool.
 */
package com.cc2d.engine.audio;

import android.media.SoundPool;

public class SoundFile {
	private final SoundPool mPool;
	private final int mSoundId;

	public SoundFile(SoundPool pool, int soundId) {
		mPool = pool;
		mSoundId = soundId;
	}

	public void play() {
		mPool.play(mSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
	}
}
