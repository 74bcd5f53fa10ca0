/*
 * Stand-in for the Scoreloop client, whose server can't be had: the device's session with the
 * server, its player and the app context it reaches the network through.
 */
package com.scoreloop.client.android.core.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Session {
	private static final Session sCurrentSession = new Session();

	private final User mUser = new User();
	private final List<SearchList> mScoreSearchLists = new ArrayList<SearchList>();
	private Context mContext = null;
	private boolean mAuthenticated = false;

	private Session() {
		mScoreSearchLists.add(SearchList.buddiesScoreSearchList());
	}

	public static Session getCurrentSession() {
		return sCurrentSession;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public User getUser() {
		return mUser;
	}

	public boolean isAuthenticated() {
		return mAuthenticated;
	}

	public void setAuthenticated(boolean authenticated) {
		mAuthenticated = authenticated;
	}

	public List<SearchList> getScoreSearchLists() {
		return mScoreSearchLists;
	}
}
