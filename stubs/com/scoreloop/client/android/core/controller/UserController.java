/*
 * Stand-in for the Scoreloop client, whose server can't be had: sends the session user's login and
 * e-mail, which the server checks against the other players it knows.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

public class UserController extends RequestController {
	private final UserControllerObserver mUserObserver;

	public UserController(UserControllerObserver observer) {
		super(observer);
		mUserObserver = observer;
	}

	public void updateUser() {
		send(new Runnable() {
			public void run() {
				User user = Session.getCurrentSession().getUser();
				String email = user.getEmail();
				boolean hasEmail = email != null && email.length() > 0;
				if (hasEmail && !email.matches("[^@\\s]+@[^@\\s]+")) {
					mUserObserver.onEmailInvalidFormat(UserController.this);
					return;
				}
				for (User other : sUsers) {
					if (other != user && user.getLogin() != null && user.getLogin().equals(other.getLogin())) {
						mUserObserver.onUsernameAlreadyTaken(UserController.this);
						return;
					}
					if (other != user && hasEmail && email.equals(other.getEmail())) {
						mUserObserver.onEmailAlreadyTaken(UserController.this);
						return;
					}
				}
				register(user);
				Session.getCurrentSession().setAuthenticated(true);
				mObserver.requestControllerDidReceiveResponse(UserController.this);
			}
		});
	}
}
