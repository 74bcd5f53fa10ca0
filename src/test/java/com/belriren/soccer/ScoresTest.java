/*
 * Tests the high-score dialog. The local tab shows LocalScoreHelper's list as three texts per row:
 * rank, score, date. The global tab loads from Scoreloop, shows a progress indicator while
 * loading, and draws the player's own row in the highlight colour. The tests cover scores kept
 * across a restart, the own row added below the top rows, a player with no score, a failed load
 * retried later, and the board reached by submitting after game over.
 */
package com.belriren.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.cc2d.engine.scene.Text;
import com.cc2d.engine.scene.Widget;
import com.hzsh.score.LocalScoreHelper;
import com.scoreloop.android.coreui.ScoreloopManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The high-score dialog, opened from the main menu. Its local tab is at (150, 73), its global tab
 * at (350, 73) and OK at (91, 263).
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
	private Driver mGame;

	@Before
	public void startGame() throws Exception {
		mGame = new Driver().start();
	}

	private Scores openGlobalTab() {
		// (240, 222) opens the dialog from the menu, and the 1100 ms idle lets it open before the
		// tab is tapped.
		mGame.tap(240, 222);
		mGame.idle(1100);
		mGame.tap(350, 73);
		mGame.idle(100);
		return (Scores) mGame.top();
	}

	/**
	 * The texts on the shown board, those in the highlight colour marked "*".
	 */
	private List<String> rows(Scores scores) {
		List<String> rows = new ArrayList<String>();
		for (Widget widget : mGame.widgets(scores)) {
			if (widget instanceof Text) {
				// Read from Text's field by reflection; rows() marks rows in this colour with "*".
				int color = (Integer) Driver.field(Text.class, widget, "mColor");
				rows.add(Driver.field(Text.class, widget, "mText") + (color == 0xff379fd0 ? "*" : ""));
			}
		}
		return rows;
	}

	@Test
	public void localAndGlobalTabs() {
		// Nine scores, but 24 texts make eight rows: 310, 250, 120, 95, 75, 60, 40, 5, so the
		// lowest score, 0, is left out.
		for (int score : new int[] {40, 310, 95, 5, 120, 60, 0, 75, 250}) {
			LocalScoreHelper.addLocalScore(score);
		}
		Driver.otherPlayer("ann", null, 900);
		ScoreloopManager.submitScore(400, Driver.IGNORE);
		mGame.tap(240, 222);
		mGame.idle(1100);
		Scores scores = (Scores) mGame.top();
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		List<String> local = mGame.texts(scores);
		assertEquals(24, local.size());
		assertEquals(Arrays.asList("1", "310", today, "2", "250", today), local.subList(0, 6));
		assertEquals(Arrays.asList("8", "5", today), local.subList(21, 24));

		mGame.tap(350, 73);
		View progress = mGame.activity.findViewById(R.id.progress_indicator);
		// Running two single tasks shows the indicator while the request is still under way; 100
		// ms later the load has finished and it is hidden.
		shadowOf(Looper.getMainLooper()).runOneTask();
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(View.VISIBLE, progress.getVisibility());
		mGame.idle(100);
		assertEquals(View.INVISIBLE, progress.getVisibility());
		assertEquals(Arrays.asList("1", "ann", "900", "2*", "Player2*", "400*"), rows(scores));

		mGame.tap(91, 263);
		assertTrue(mGame.top() instanceof MainMenu);
	}

	@Test
	public void localScoresSurviveARestart() throws Exception {
		LocalScoreHelper.addLocalScore(30);
		LocalScoreHelper.addLocalScore(120);
		LocalScoreHelper.addLocalScore(75);
		// The activity is torn down and a new one started; Driver.start empties the Scoreloop
		// server but not preferences, so the three scores are read back ranked.
		mGame.controller.pause().stop().destroy();
		mGame = new Driver().start();
		mGame.tap(240, 222);
		mGame.idle(1100);
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		assertEquals(Arrays.asList("1", "120", today, "2", "75", today, "3", "30", today), mGame.texts(mGame.top()));
	}

	@Test
	public void globalBoardAppendsAPlayerOutsideTheTop() {
		for (int i = 1; i <= 9; i++) {
			// Nine others with scores 999 to 991, all above the player's 10.
			Driver.otherPlayer("p" + i, null, 1000 - i);
		}
		ScoreloopManager.submitScore(10, Driver.IGNORE);
		List<String> rows = rows(openGlobalTab());
		// Eight rows: seven top rows, then the player's own row with its real rank, 10.
		assertEquals(24, rows.size());
		assertEquals(Arrays.asList("7", "p7", "993", "10*", "Player10*", "10*"), rows.subList(18, 24));
	}

	@Test
	public void globalBoardOfAPlayerWithNoScoreLoadsOnce() {
		Driver.otherPlayer("ann", null, 900);
		mGame.tap(240, 222);
		mGame.idle(1100);
		Scores scores = (Scores) mGame.top();
		mGame.tap(350, 73);
		// A hundred tasks leave room for any repeated load, yet only ann's row appears and the
		// indicator ends hidden.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(View.INVISIBLE, mGame.activity.findViewById(R.id.progress_indicator).getVisibility());
		assertEquals(Arrays.asList("1", "ann", "900"), rows(scores));
	}

	@Test
	public void failedRequestShowsTheErrorAndALaterVisitLoadsAgain() {
		ScoreloopManager.submitScore(10, Driver.IGNORE);
		mGame.idle(10);
		ConnectivityManager connectivity = (ConnectivityManager) mGame.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the request fails, and the board shows only the error text.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Scores scores = openGlobalTab();
		assertEquals(Arrays.asList("We're having trouble connecting!"), rows(scores));

		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Visiting the local tab and back starts a new load, which succeeds now that a network is
		// connected again.
		mGame.tap(150, 73);
		mGame.tap(350, 73);
		mGame.idle(100);
		assertEquals(Arrays.asList("1*", "Player1*", "10*"), rows(scores));
	}

	@Test
	public void submitAfterGameOverShowsTheGlobalBoard() {
		mGame.chance = 0;
		mGame.play();
		mGame.idle(67000);
		// At 67600 ms the game is over; (240, 245) submits the score 0, the only score on the
		// server, so the player is row 1.
		mGame.tap(240, 245);
		mGame.idle(600);
		assertEquals(View.GONE, mGame.activity.findViewById(R.id.ad_area).getVisibility());
		assertEquals(Arrays.asList("1*", "Player1*", "0*"), rows((Scores) mGame.top()));
		mGame.tap(91, 263);
		mGame.idle(1100);
		assertTrue(mGame.top() instanceof MainMenu);
	}
}
