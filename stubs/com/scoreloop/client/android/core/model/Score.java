/*
 * Stand-in for the Scoreloop client, whose server can't be had: a player's result.
 */
package com.scoreloop.client.android.core.model;

public class Score {
	private final Double mResult;
	private final User mUser;

	public Score(Double result, User user) {
		mResult = result;
		mUser = user;
	}

	public Double getResult() {
		return mResult;
	}

	public User getUser() {
		return mUser;
	}
}
