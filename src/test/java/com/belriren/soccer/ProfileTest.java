/*
 * Opens the profile from the main menu and checks updates against the Scoreloop server that Driver
 * empties before each test. The menu tap starts an Android activity instead of pushing a screen,
 * so the test builds ProfileActivity itself from the recorded intent. Each update types into the
 * two fields, presses the update button and lets the reply arrive before the test checks the title
 * or the latest toast.
 */
package com.belriren.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.scoreloop.android.coreui.ProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private Driver mGame;
	private ProfileActivity mProfile;

	/**
	 * Another player, ann (ann@example.com), has a score; the profile is opened from the menu.
	 */
	@Before
	public void openProfile() throws Exception {
		mGame = new Driver().start();
		Driver.otherPlayer("ann", "ann@example.com", 500);
		mGame.tap(240, 282);
		mGame.idle(600);
		// Robolectric records the intent without launching it; the intent's component shows which
		// activity the menu asked for.
		Intent intent = shadowOf(mGame.activity).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
		mProfile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) mProfile.findViewById(id)).getText().toString();
	}

	private void update(String login, String email) {
		((TextView) mProfile.findViewById(R.id.login)).setText(login);
		((TextView) mProfile.findViewById(R.id.email)).setText(email);
		mProfile.findViewById(R.id.update_button).performClick();
		// The 10 ms idle lets the controller's reply reach its observer on the main looper.
		mGame.idle(10);
	}

	@Test
	public void updateSendsLoginAndEmail() {
		update("keeper", "keeper@example.com");
		assertEquals("keeper", text(R.id.title_login));
		mProfile.finish();
		// A fresh ProfileActivity reads the session's User, so this shows that the sent values
		// stayed on the session.
		mProfile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		assertEquals("keeper", text(R.id.login));
		assertEquals("keeper@example.com", text(R.id.email));
		mProfile.findViewById(R.id.done_button).performClick();
		assertTrue(mProfile.isFinishing());
	}

	@Test
	public void refusedUpdatesSayWhy() {
		// Each refusal puts the old values back; after four refusals the login is still the null
		// that Driver set, so the title is empty.
		update("keeper", "keeper");
		assertEquals(mProfile.getString(R.string.sl_error_message_invalid_email_format), ShadowToast.getTextOfLatestToast());
		update("ann", "");
		assertEquals(mProfile.getString(R.string.sl_error_message_name_already_taken), ShadowToast.getTextOfLatestToast());
		update("keeper", "ann@example.com");
		assertEquals(mProfile.getString(R.string.sl_error_message_email_already_taken), ShadowToast.getTextOfLatestToast());
		ConnectivityManager connectivity = (ConnectivityManager) mProfile.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		update("keeper", "");
		assertEquals(mProfile.getString(R.string.sl_error_message_network), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.title_login));
	}
}
