/*
 * Stand-in for the com.cc2d engine: loads sounds from the app's assets into a SoundPool.
 */
package com.cc2d.engine.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.cc2d.engine.Engine;

import java.io.IOException;

/**
 * Loads asset sounds into one shared eight-stream pool; an unreadable asset throws
 * IllegalStateException.
 */
public class SoundManager {
	@SuppressWarnings("deprecation")
	private final SoundPool mPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);

	public SoundFile createSoundFile(String assetPath) {
		try {
			AssetFileDescriptor fd = Engine.instance.getActivity().getAssets().openFd(assetPath);
			try {
				return new SoundFile(mPool, mPool.load(fd, 1));
			} finally {
				fd.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot load sound " + assetPath, e);
		}
	}
}
