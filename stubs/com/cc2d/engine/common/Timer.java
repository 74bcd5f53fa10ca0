/*
 * Stand-in for the com.cc2d engine: fires its handler every interval of engine time, count times.
 */
package com.cc2d.engine.common;

import com.cc2d.engine.handlers.InstantHandler;

public class Timer {
	private final long mInterval;
	private final InstantHandler mHandler;
	private int mCount;
	private long mElapsed = 0;

	public Timer(long interval, int count, InstantHandler handler) {
		mInterval = interval;
		mCount = count;
		mHandler = handler;
	}

	/**
	 * Moves the timer on by the given engine time; true once it has fired count times.
	 */
	public boolean step(long elapsed) {
		mElapsed += elapsed;
		while (mCount > 0 && mElapsed >= mInterval) {
			mElapsed -= mInterval;
			mCount--;
			mHandler.fire();
		}
		return mCount <= 0;
	}
}
