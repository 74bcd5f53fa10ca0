/*
 * Stand-in for the Scoreloop client, whose server can't be had: submits a score, which the server
 * keeps when it is its player's best.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;

import java.util.Collections;
import java.util.Comparator;

public class ScoreController extends RequestController {

	public ScoreController(RequestControllerObserver observer) {
		super(observer);
	}

	public void submitScore(final Score score) {
		send(new Runnable() {
			public void run() {
				register(score.getUser());
				int rank = rankOf(score.getUser());
				if (rank < 0 || sScores.get(rank).getResult() < score.getResult()) {
					if (rank >= 0) {
						sScores.remove(rank);
					}
					sScores.add(score);
					Collections.sort(sScores, new Comparator<Score>() {
						public int compare(Score a, Score b) {
							return b.getResult().compareTo(a.getResult());
						}
					});
				}
				mObserver.requestControllerDidReceiveResponse(ScoreController.this);
			}
		});
	}
}
