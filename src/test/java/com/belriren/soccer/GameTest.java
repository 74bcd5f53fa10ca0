/*
 * Robolectric tests that play a game through Driver. Each test starts Soccer afresh, taps Start
 * Game, then moves the main looper forward by fixed amounts of time while the game's chance
 * decides each shot. They then check screen texts, widget positions, sound counts, the engine's
 * pause state and the ad area. Some checks reach Game's non-public fields and methods by
 * reflection or set its public fields, so renaming them breaks these tests.
 */
package com.belriren.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.cc2d.engine.Engine;
import com.cc2d.engine.scene.Button;
import com.cc2d.engine.scene.Sprite;
import com.cc2d.engine.scene.Widget;
import com.cc2d.engine.texture.Texture;
import com.hzsh.score.LocalScoreHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * A game started from the main menu. Time is counted from the tap on Start Game: the game is in
 * place at 1000 ms, counts down to 6000 ms, and kicks shot k at 4000 + 2000 k ms at level 1; a
 * ball is judged 1300 ms after its kick. Chance 2 sends a football to the centre, 0 to the far
 * left, 82 a shoe and 92 a bomb to the centre, 85 a shoe to the far left.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private Driver mGame;

	@Before
	public void startGame() throws Exception {
		mGame = new Driver().start();
	}

	/**
	 * The 50 ms idle runs pending main-looper work first, so the check sees the ad area after it
	 * has been updated.
	 */
	private int adVisibility() {
		mGame.idle(50);
		return mGame.activity.findViewById(R.id.ad_area).getVisibility();
	}

	/**
	 * Compares by identity against the shared objects in Textures; widgets() has already dropped
	 * hidden and faded widgets.
	 */
	private boolean shows(Game game, Texture texture) {
		for (Widget widget : mGame.widgets(game)) {
			if (widget instanceof Sprite && ((Sprite) widget).getTexture() == texture) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Called 400 ms before a kick, sets the chance before each kick and gives the score after each
	 * judgement.
	 */
	private List<Integer> shots(Game game, int... chances) {
		List<Integer> scores = new ArrayList<Integer>();
		// For example, called at 5600 ms (600 in play() plus 5000), each 2000 ms idle ends at
		// 7600, past shot 1's kick at 6000 and its judgement at 7300, and 400 ms before shot 2's
		// kick at 8000.
		for (int chance : chances) {
			mGame.chance = chance;
			mGame.idle(2000);
			scores.add(game.mScore);
		}
		return scores;
	}

	@Test
	public void startGameSlidesTheGameInAndCountsDown() {
		// The count is taken before play(), so the later checks count only the sounds of the
		// countdown.
		int plays = mGame.plays();
		Game game = mGame.play();
		assertEquals(View.GONE, adVisibility());
		// 600 ms in play() plus 550 gives 1150 ms, past the 1000 ms when the game is in place, so
		// the main menu underneath (screen 0) draws nothing.
		mGame.idle(550);
		assertTrue(mGame.widgets(Engine.instance.getScreens().get(0)).isEmpty());
		assertTrue(mGame.texts(game).containsAll(Arrays.asList("LEVEL 1", "Target 100", "Score 0", "Time 1:00")));
		// At 2450 ms the countdown shows "3", and exactly one sound has played since the start.
		mGame.idle(1300);
		assertTrue(mGame.texts(game).contains("3"));
		assertEquals(plays + 1, mGame.plays());
		assertEquals(0, ((Widget) Driver.field(Game.class, game, "mLayerScoreBoard")).getY());
		assertEquals(300, ((Widget) Driver.field(Game.class, game, "mLayerActionIndicator")).getY());
		// At 5450 ms "go!" shows and four sounds have played, but nothing has been kicked yet; 800
		// ms later, at 6250, shot 1 (kicked at 6000) is on screen.
		mGame.idle(3000);
		assertTrue(mGame.texts(game).contains("go!"));
		assertEquals(plays + 4, mGame.plays());
		assertFalse(shows(game, Textures.football));
		mGame.idle(800);
		assertTrue(shows(game, Textures.football));
	}

	@Test
	public void tiltMovesTheKeeperAndSavesScore() {
		Game game = mGame.play();
		Sprite indicator = (Sprite) Driver.field(Game.class, game, "mActionIndicator");
		Sprite keeper = (Sprite) Driver.field(Game.class, game, "mGoalkeeper");
		int centre = keeper.getX();
		// Tilt starts at 600 ms; a pitch of 30 puts the indicator at x 30 and the keeper 20 px
		// left of centre, and a pitch of 0 brings both back (indicator 210, keeper centre).
		mGame.tilt(30);
		mGame.idle(400);
		assertEquals(30, indicator.getX());
		assertEquals(centre - 20, keeper.getX());
		mGame.tilt(-10);
		mGame.idle(400);
		assertEquals(300, indicator.getX());
		mGame.tilt(0);
		mGame.idle(400);
		assertEquals(210, indicator.getX());
		assertEquals(centre, keeper.getX());

		// 1800 + 9800 = 11600 ms, so shots 1 to 3 (kicked at 6000, 8000, 10000) are all judged;
		// the centred keeper saves three centred footballs for 5 + 10 + 25 = 40. The clock has run
		// 5.6 s since 6000 ms and shows 0:54.
		mGame.idle(9800);
		assertEquals(40, game.mScore);
		List<String> texts = mGame.texts(game);
		assertTrue(texts.contains("Target 100"));
		assertTrue(texts.contains("Score   40"));
		assertTrue(texts.contains("Time 0:54"));
	}

	@Test
	public void savesScoreByCombosAndStreaks() {
		Game game = mGame.play();
		mGame.idle(5000);
		// Differences between entries are the changes per shot: +5, +10, +25, +20, +25, +50 for
		// six centred footballs; −20, −40, 0 (the shoe to the far left), −20 for the shoes; +5 for
		// a football once the run is broken; 0 for the far-left football.
		assertEquals(Arrays.asList(5, 15, 40, 60, 85, 135, 115, 75, 75, 55, 60, 60, 65),
				shots(game, 2, 2, 2, 2, 2, 2, 82, 82, 85, 82, 2, 0, 2));
	}

	@Test
	public void savedBombFreezesTheKeeperForThreeShots() {
		Game game = mGame.play();
		mGame.idle(5000);
		// A centred bomb, judged at 7300 ms, shows "Paralysed!!!" and the keeper's standing
		// texture; the next three centred footballs score nothing and the fourth scores 5.
		shots(game, 92);
		assertTrue(mGame.texts(game).contains("Paralysed!!!"));
		assertSame(Textures.goalkeeperStanding[1], ((Sprite) Driver.field(Game.class, game, "mGoalkeeper")).getTexture());
		assertEquals(Arrays.asList(0, 0, 0, 5), shots(game, 2, 2, 2, 2));
	}

	@Test
	public void levelTargets() throws Exception {
		Game game = mGame.play();
		// Reached by reflection with access checks off, so changing the method's name or its int
		// parameter breaks this test.
		Method target = Game.class.getDeclaredMethod("getLevelTarget", int.class);
		target.setAccessible(true);
		// The step between targets grows by 200 per level (200, 400, … 3000 at level 16) and then
		// stays at 3000 for levels 17 and 18.
		int[] targets = {100, 300, 700, 1300, 2100, 3100, 4300, 5700, 7300, 9100, 11100, 13300, 15700, 18300, 21100, 24100, 27100, 30100};
		for (int level = 1; level <= targets.length; level++) {
			assertEquals(targets[level - 1], target.invoke(game, level));
		}
	}

	@Test
	public void clockShowsMinutesAndSecondsAndStopsAtZero() {
		Game game = mGame.play();
		mGame.idle(6000);
		// Moving the start back 54.5 s leaves 5.5 s, which shows as 0:05, so partial seconds are
		// dropped.
		game.mLevelStartTick = Engine.instance.getTick() - 54500;
		game.mLevelLastTick = 0;
		mGame.idle(40);
		assertTrue(mGame.texts(game).contains("Time 0:05"));
		// 75 s is past the minute, and the clock stops at 0:00 rather than going below zero.
		game.mLevelStartTick = Engine.instance.getTick() - 75000;
		game.mLevelLastTick = 0;
		mGame.idle(40);
		assertTrue(mGame.texts(game).contains("Time 0:00"));
	}

	@Test
	public void tapPausesPlayAndActivityPausesEngine() {
		Game game = mGame.play();
		// At 600 ms the countdown is still running, and a tap does not pause; the same tap at 6600
		// ms does.
		mGame.tap(10, 200);
		assertFalse(Engine.instance.isPaused());
		mGame.idle(6000);
		mGame.tap(10, 200);
		assertTrue(Engine.instance.isPaused());
		long tick = Engine.instance.getTick();
		List<String> texts = mGame.texts(game);
		assertTrue(texts.contains("Paused"));
		// While paused, 3 s of looper time leave the engine tick and every visible text unchanged.
		mGame.idle(3000);
		assertEquals(tick, Engine.instance.getTick());
		assertEquals(texts, mGame.texts(game));
		mGame.tap(10, 200);
		assertFalse(Engine.instance.isPaused());
		assertFalse(mGame.texts(game).contains("Paused"));

		// Pausing and resuming the activity also pauses and resumes the engine.
		mGame.controller.pause();
		assertTrue(Engine.instance.isPaused());
		mGame.controller.resume();
		assertFalse(Engine.instance.isPaused());
	}

	@Test
	public void reachingTheTargetOpensTheNextLevel() {
		Game game = mGame.play();
		// With chance 2 every shot is saved, and at 65600 ms the minute has run out with 2875
		// points, over the target of 100; in the next 2500 ms one sound plays and the Level screen
		// opens.
		mGame.idle(65000);
		int plays = mGame.plays();
		mGame.idle(2500);
		assertEquals(plays + 1, mGame.plays());
		assertTrue(mGame.top() instanceof Level);
		assertTrue(mGame.texts(mGame.top()).containsAll(Arrays.asList("Level   1", "Score   2875", "Next Target   300")));
		assertEquals(View.VISIBLE, adVisibility());
		// Tapping the Level screen closes it and reuses the same Game object at level 2, with the
		// score carried over.
		mGame.tap(10, 10);
		assertEquals(View.GONE, adVisibility());
		assertSame(game, mGame.top());
		assertEquals(2, game.mLevel);
		assertTrue(mGame.texts(game).containsAll(Arrays.asList("LEVEL 2", "Target 300", "Score 2875")));
	}

	@Test
	public void missingTheTargetEndsTheGame() {
		// Chance 0 sends every football to the far left, where the centred keeper never saves, so
		// the score stays 0 and below the target.
		mGame.chance = 0;
		Game game = mGame.play();
		mGame.idle(63000);
		// The last kick sends a shoe to the left edge and an extra football beside it.
		Driver.setField(Game.class, game, "mRandom", new Random() {
			private int[] mValues = {0, 85};
			private int mNext = 0;

			@Override
			public int nextInt(int bound) {
				// After 0 and 85 it keeps returning 0, so later calls are kicked to the far left
				// as well.
				return mNext < mValues.length ? mValues[mNext++] % bound : 0;
			}
		});
		// At 69600 ms the game is over, one local score has been recorded and the ad area shows.
		mGame.idle(6000);
		assertTrue(mGame.top() instanceof GameOver);
		assertEquals(Arrays.asList("Level   1", "Score   0"), mGame.texts(mGame.top()));
		assertEquals(View.VISIBLE, adVisibility());
		assertEquals(1, LocalScoreHelper.getLocalScoreList().size());

		// (99, 245) restarts in the same Game object, with the score back to 0 and level 1; after
		// another 67 s the game is over again, and (383, 245) returns to the main menu.
		mGame.tap(99, 245);
		assertEquals(View.GONE, adVisibility());
		assertSame(game, mGame.top());
		assertEquals(0, game.mScore);
		assertTrue(mGame.texts(game).contains("LEVEL 1"));

		mGame.idle(67000);
		mGame.tap(383, 245);
		assertEquals(View.GONE, adVisibility());
		assertTrue(mGame.top() instanceof MainMenu);
	}

	@Test
	public void backOpensTheExitDialog() {
		mGame.play();
		mGame.idle(6000);
		// The engine view takes the back key; once the dialog has been up for 600 ms the engine is
		// paused. (331, 201) closes it but leaves the engine paused until a tap; (148, 201)
		// finishes the activity.
		assertTrue(mGame.key(KeyEvent.KEYCODE_BACK));
		assertTrue(mGame.top() instanceof ExitDialog);
		mGame.idle(600);
		assertTrue(Engine.instance.isPaused());
		mGame.tap(331, 201);
		assertTrue(mGame.top() instanceof Game);
		assertTrue(Engine.instance.isPaused());
		mGame.tap(10, 10);
		assertFalse(Engine.instance.isPaused());

		mGame.key(KeyEvent.KEYCODE_BACK);
		mGame.idle(600);
		mGame.tap(148, 201);
		assertTrue(mGame.activity.isFinishing());
	}

	@Test
	public void menuKeyOpensTheOptions() {
		// Sound is switched off from the menu first, so the dialog opens with the sound button
		// pressed. The pressed texture marks a setting as off, which the vibration button shows
		// after its tap.
		mGame.tap(240, 162);
		mGame.idle(600);
		mGame.chance = 0;
		mGame.play();
		assertTrue(mGame.key(KeyEvent.KEYCODE_MENU));
		mGame.idle(600);
		assertTrue(mGame.top() instanceof OptionDialog);
		Sprite sound = (Sprite) Driver.field(OptionDialog.class, mGame.top(), "mButtonSound");
		Sprite vibration = (Sprite) Driver.field(OptionDialog.class, mGame.top(), "mButtonVibration");
		assertSame(Textures.gameoverRestartPressed, sound.getTexture());
		assertSame(Textures.gameoverSubmitNormal, vibration.getTexture());
		mGame.tap(sound);
		assertTrue(Engine.instance.isSoundOn());
		mGame.tap(vibration);
		assertFalse(Engine.instance.isVibrateOn());
		assertSame(Textures.gameoverSubmitPressed, vibration.getTexture());
		mGame.tap(383, 265);
		assertTrue(mGame.top() instanceof Game);

		// After game over and the return to the menu, the menu icons show the settings changed in
		// the dialog.
		mGame.idle(67000);
		mGame.tap(383, 245);
		Button[] items = (Button[]) Driver.field(MainMenu.class, mGame.top(), "mHotspots");
		assertSame(Textures.menuSoundOn, items[1].getTexture());
		assertSame(Textures.menuVibrationOff, items[2].getTexture());
	}
}
