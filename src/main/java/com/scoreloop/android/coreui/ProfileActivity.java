/*
 * onCreate fills the title and both fields from the session's current User. The update button
 * calls updateProfile, which writes the edited text onto that same User object before
 * UserController sends it. On success only the title changes. On any refusal or failure the old
 * login and e-mail go back onto the User and a toast says why. Done only finishes the activity, so
 * edits that were never sent are dropped.
 */
package com.scoreloop.android.coreui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belriren.soccer.R;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.controller.UserControllerObserver;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

/**
 * Shows the player's login and e-mail and sends edited ones to Scoreloop.
 */
public class ProfileActivity extends Activity {
	private TextView mTitleLogin = null;
	private EditText mLogin = null;
	private EditText mEmail = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sl_profile);
		mTitleLogin = (TextView) findViewById(R.id.title_login);
		mLogin = (EditText) findViewById(R.id.login);
		mEmail = (EditText) findViewById(R.id.email);

		// The User object is shared with the rest of the session, so whatever is shown here is
		// whatever the session currently holds.
		User user = Session.getCurrentSession().getUser();
		mTitleLogin.setText(user.getLogin());
		mLogin.setText(user.getLogin());
		mEmail.setText(user.getEmail());

		findViewById(R.id.update_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				updateProfile();
			}
		});
		findViewById(R.id.done_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Sends the edited login and e-mail; when the server refuses them, the player keeps the old
	 * ones and is told why.
	 */
	private void updateProfile() {
		final User user = Session.getCurrentSession().getUser();
		// The old values are taken before the fields overwrite them, because the request sends
		// what is on the User object; refuse puts them back.
		final String oldLogin = user.getLogin();
		final String oldEmail = user.getEmail();
		user.setLogin(mLogin.getText().toString());
		user.setEmail(mEmail.getText().toString());

		new UserController(new UserControllerObserver() {
			public void requestControllerDidReceiveResponse(RequestController controller) {
				// Only a successful update reaches the title; the edit fields keep whatever was
				// typed, whether the update succeeds or not.
				mTitleLogin.setText(user.getLogin());
			}

			public void requestControllerDidFail(RequestController controller, Exception exception) {
				refuse(R.string.sl_error_message_network);
			}

			public void onEmailAlreadyTaken(UserController controller) {
				refuse(R.string.sl_error_message_email_already_taken);
			}

			public void onEmailInvalidFormat(UserController controller) {
				refuse(R.string.sl_error_message_invalid_email_format);
			}

			public void onUsernameAlreadyTaken(UserController controller) {
				refuse(R.string.sl_error_message_name_already_taken);
			}

			// All four failure callbacks come here; the User reverts but the edit fields still
			// show the refused text.
			private void refuse(int message) {
				user.setLogin(oldLogin);
				user.setEmail(oldEmail);
				Toast.makeText(ProfileActivity.this, message, Toast.LENGTH_LONG).show();
			}
		}).updateUser();
	}
}
