/*
 * Stand-in for the Scoreloop client, whose server can't be had: a player.
 */
package com.scoreloop.client.android.core.model;

public class User {
	private String mLogin = null;
	private String mEmail = null;

	public String getLogin() {
		return mLogin;
	}

	public void setLogin(String login) {
		mLogin = login;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		mEmail = email;
	}
}
