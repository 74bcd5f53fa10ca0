/*
 * Tests the main menu through Driver. The menu's indicator and hotspot buttons are read by
 * reflection, and the indicator sits 5 px above the selected item's y. Keys and taps first move
 * the indicator and fire the item once it arrives, and a tap while it is moving is ignored. The
 * back key is not taken by the engine view and finishes the activity.
 */
package com.belriren.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.cc2d.engine.Engine;
import com.cc2d.engine.scene.Button;
import com.cc2d.engine.scene.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private Driver mGame;
	private Sprite mIndicator;
	private Button[] mItems;

	@Before
	public void startGame() throws Exception {
		mGame = new Driver().start();
		mIndicator = (Sprite) Driver.field(MainMenu.class, mGame.top(), "mMenuIndicator");
		mItems = (Button[]) Driver.field(MainMenu.class, mGame.top(), "mHotspots");
	}

	@Test
	public void keysAndTouchesMoveTheIndicatorAndFireItems() {
		assertTrue(mGame.key(KeyEvent.KEYCODE_DPAD_DOWN));
		mGame.idle(600);
		assertEquals(mItems[1].getY() - 5, mIndicator.getY());
		mGame.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(Engine.instance.isSoundOn());
		mGame.idle(600);

		// The indicator is still at item 1 straight after the tap; 1100 ms later it has reached
		// item 4 and Help is open.
		mGame.tap(mItems[4]);
		assertEquals(mItems[1].getY() - 5, mIndicator.getY());
		mGame.idle(1100);
		assertEquals(mItems[4].getY() - 5, mIndicator.getY());
		assertTrue(mGame.top() instanceof Help);
	}

	@Test
	public void backFallsThroughAndLeaves() {
		// The engine view returns false, so back is sent to the activity as both down and up, and
		// the activity finishes only after the full press.
		assertFalse(mGame.key(KeyEvent.KEYCODE_BACK));
		mGame.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		mGame.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(mGame.activity.isFinishing());
	}

	@Test
	public void indicatorStopsAtTheEndsAndIgnoresTapsWhileMoving() {
		mGame.key(KeyEvent.KEYCODE_DPAD_UP);
		mGame.idle(600);
		assertEquals(mItems[0].getY() - 5, mIndicator.getY());
		// Seven downs from item 0 end at item 5, so moving past the last item leaves the indicator
		// there.
		for (int i = 0; i < 7; i++) {
			mGame.key(KeyEvent.KEYCODE_DPAD_DOWN);
			mGame.idle(600);
		}
		assertEquals(mItems[5].getY() - 5, mIndicator.getY());

		// The up key starts a move from item 5, and the tap on item 4 during that move does
		// nothing; the move alone brings the indicator to item 4 with the menu still on top.
		mGame.key(KeyEvent.KEYCODE_DPAD_UP);
		mGame.tap(mItems[4]);
		mGame.idle(1100);
		assertTrue(mGame.top() instanceof MainMenu);
		assertEquals(mItems[4].getY() - 5, mIndicator.getY());
	}

	@Test
	public void soundItemSwitchesSoundOff() {
		mGame.tap(mItems[1]);
		assertFalse(Engine.instance.isSoundOn());
		assertSame(Textures.menuSoundOff, mItems[1].getTexture());
		int plays = mGame.plays();
		// With sound off, these calls leave the SoundPool's play count unchanged.
		Sounds.tick();
		Sounds.win();
		assertEquals(plays, mGame.plays());
	}

	@Test
	public void vibrationItemSwitchesVibrationOff() {
		mGame.tap(mItems[2]);
		assertFalse(Engine.instance.isVibrateOn());
		assertSame(Textures.menuVibrationOff, mItems[2].getTexture());
		Engine.instance.vibrate(50);
		Vibrator vibrator = (Vibrator) mGame.activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertFalse(Shadows.shadowOf(vibrator).isVibrating());
	}

	@Test
	public void helpSlidesInAndATouchClosesIt() {
		mGame.tap(mItems[4]);
		mGame.idle(600);
		assertTrue(mGame.top() instanceof Help);
		// Help starts below its place and is at y 0 after 1200 ms; any touch then returns to the
		// menu.
		assertTrue(mGame.widgets(mGame.top()).get(0).getY() > 0);
		mGame.idle(600);
		assertEquals(0, mGame.widgets(mGame.top()).get(0).getY());
		mGame.tap(10, 10);
		assertTrue(mGame.top() instanceof MainMenu);
	}
}
