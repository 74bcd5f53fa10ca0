/*
 * Stand-in for the Scoreloop client, whose server can't be had: a list that scores are searched
 * in.
 */
package com.scoreloop.client.android.core.model;

public class SearchList {
	private static final SearchList BUDDIES = new SearchList();

	private SearchList() {
	}

	public static SearchList buddiesScoreSearchList() {
		return BUDDIES;
	}
}
