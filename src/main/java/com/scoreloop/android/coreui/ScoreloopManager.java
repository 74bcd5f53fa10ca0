package com.scoreloop.android.coreui;

import android.content.Context;

import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;

/**
 * Sets up the Scoreloop session for the game and submits the player's scores.
 */
public class ScoreloopManager {

	/**
	 * The session reaches the network through the application's context.
	 */
	public static void init(Context context, String gameId, String secret) {
		Session.getCurrentSession().setContext(context.getApplicationContext());
	}

	public static void submitScore(int score, RequestControllerObserver observer) {
		new ScoreController(observer).submitScore(new Score((double) score, Session.getCurrentSession().getUser()));
	}
}
