/*
 * Runs the game on the JVM under Robolectric, through the Driver helper, and checks the state that
 * start-up leaves: the main menu on top and fully faded in, the engine size, the full-screen flag,
 * loaded assets, a sensor listener, and an ad that is visible on the menu but hidden once play
 * begins.
 */
package com.belriren.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.View;
import android.view.WindowManager;

import com.cc2d.engine.Engine;
import com.cc2d.engine.activity.GameActivity;
import com.cc2d.engine.scene.Widget;
import com.google.ads.GoogleAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startLoadsEverythingAndFadesTheMainMenuIn() throws Exception {
		Driver game = new Driver().start();
		assertTrue(game.top() instanceof MainMenu);
		// The delta of 0 demands an alpha of exactly 1, so the menu's fade-in must have run to its
		// end, not just begun.
		assertEquals(1.0f, ((Widget) Driver.field(GameActivity.class, game.top(), "mRoot")).getAlpha(), 0);
		// Engine.getWidth and getHeight return the display metrics that Engine.init stored, so
		// these checks pass only on a 480 by 320 test display.
		assertEquals(480, Engine.getWidth());
		assertEquals(320, Engine.getHeight());
		assertTrue((game.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertNotNull(Textures.exitCancelPressed);
		assertEquals(8, Sounds.sounds.length);
		SensorManager sensors = (SensorManager) game.activity.getSystemService(Context.SENSOR_SERVICE);
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void adAreaGetsItsSpecAndGameHidesIt() throws Exception {
		Driver game = new Driver().start();
		GoogleAdView ad = (GoogleAdView) game.activity.findViewById(R.id.ad_area);
		assertNotNull(Driver.field(GoogleAdView.class, ad, "mSpec"));
		assertEquals(View.VISIBLE, ad.getVisibility());
		game.play();
		assertEquals(View.GONE, ad.getVisibility());
	}
}
