/*
 * Stand-in for the Scoreloop client, whose server can't be had: told how a user update ended.
 */
package com.scoreloop.client.android.core.controller;

public interface UserControllerObserver extends RequestControllerObserver {
	void onEmailAlreadyTaken(UserController controller);

	void onEmailInvalidFormat(UserController controller);

	void onUsernameAlreadyTaken(UserController controller);
}
