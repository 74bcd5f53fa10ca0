/*
 * Stand-in for the Scoreloop client, whose server can't be had: a stretch of ranks, from a
 * zero-based location.
 */
package com.scoreloop.client.android.core.model;

public class Range {
	private final int mLocation;
	private final int mLength;

	public Range(int location, int length) {
		mLocation = location;
		mLength = length;
	}

	public int getLocation() {
		return mLocation;
	}

	public int getLength() {
		return mLength;
	}
}
