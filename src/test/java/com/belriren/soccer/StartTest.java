package com.belriren.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cc2d.engine.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startOpensTheMainMenu() throws Exception {
		Driver game = new Driver().start();
		assertTrue(game.top() instanceof MainMenu);
		assertEquals(480, Engine.getWidth());
		assertEquals(320, Engine.getHeight());
	}
}
