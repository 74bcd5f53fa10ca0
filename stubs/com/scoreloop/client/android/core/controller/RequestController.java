/*
 * Stand-in for the Scoreloop client, whose server can't be had. The server is this class: the
 * players it knows and each one's best score, best first, in memory for the run. A request is
 * answered on the main thread after the call returns, and fails while the device has no active
 * network.
 */
package com.scoreloop.client.android.core.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class RequestController {
	static final List<User> sUsers = new ArrayList<User>();
	static final List<Score> sScores = new ArrayList<Score>();

	protected final RequestControllerObserver mObserver;

	RequestController(RequestControllerObserver observer) {
		mObserver = observer;
	}

	/**
	 * Runs the request on the server once the caller has returned.
	 */
	void send(final Runnable request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (isOnline()) {
					request.run();
				} else {
					mObserver.requestControllerDidFail(RequestController.this, new IOException("No network"));
				}
			}
		});
	}

	@SuppressWarnings("deprecation")
	private static boolean isOnline() {
		Context context = Session.getCurrentSession().getContext();
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Makes the user known to the server, naming a user that has no login yet.
	 */
	static void register(User user) {
		if (!sUsers.contains(user)) {
			if (user.getLogin() == null || user.getLogin().length() == 0) {
				user.setLogin("Player" + (sUsers.size() + 1));
			}
			sUsers.add(user);
		}
	}

	static int rankOf(User user) {
		for (int i = 0; i < sScores.size(); i++) {
			if (sScores.get(i).getUser() == user) {
				return i;
			}
		}
		return -1;
	}
}
