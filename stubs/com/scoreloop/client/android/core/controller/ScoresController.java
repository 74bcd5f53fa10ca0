/*
 * Stand-in for the Scoreloop client, whose server can't be had: loads a range of the ranked best
 * scores.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Range;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.List;

public class ScoresController extends RequestController {
	private Range mRange = new Range(0, 25);
	private Range mLoadedRange = null;
	private List<Score> mScores = new ArrayList<Score>();

	public ScoresController(RequestControllerObserver observer) {
		super(observer);
	}

	public void setRange(Range range) {
		mRange = range;
	}

	public void loadRange() {
		send(new Runnable() {
			public void run() {
				answer(mRange.getLocation());
			}
		});
	}

	/**
	 * Loads the page of the range's length that holds the user's rank; a user with no score gets
	 * the page where a new score would come last.
	 */
	public void loadRangeForUser(final User user) {
		send(new Runnable() {
			public void run() {
				int rank = rankOf(user);
				if (rank < 0) {
					rank = sScores.size();
				}
				answer(rank / mRange.getLength() * mRange.getLength());
			}
		});
	}

	private void answer(int location) {
		int from = Math.min(location, sScores.size());
		int to = Math.min(location + mRange.getLength(), sScores.size());
		mLoadedRange = new Range(location, mRange.getLength());
		mScores = new ArrayList<Score>(sScores.subList(from, to));
		mObserver.requestControllerDidReceiveResponse(this);
	}

	public List<Score> getScores() {
		return mScores;
	}

	public Range getLoadedRange() {
		return mLoadedRange;
	}
}
