/*
 * In-game options dialog on the game-over background, with sound and vibration toggles and a
 * button that closes it. The toggles are checked from the engine's current settings when the
 * dialog is built, and each tap flips the matching engine setting, which the main menu rereads in
 * its onStart. Its three buttons reuse the game-over restart, submit and quit images.
 */
package com.belriren.soccer;

import com.cc2d.engine.Engine;
import com.cc2d.engine.activity.GameActivity;
import com.cc2d.engine.handlers.InstantHandler;
import com.cc2d.engine.scene.Button;
import com.cc2d.engine.scene.CheckedButton;
import com.cc2d.engine.scene.FixedBackGround;
import com.cc2d.engine.scene.Layer;
import com.cc2d.engine.scene.Widget;

public class OptionDialog extends GameActivity {

	private Layer mMainLayer = null;
	private FixedBackGround mBg = null;
	private CheckedButton mButtonSound = null;
	private CheckedButton mButtonVibration = null;
	private Button mButtonQuit = null;

	public OptionDialog() {	
		mMainLayer = createLayer();
		
		mBg = new FixedBackGround(Textures.gameoverBg);	
		mBg.move(mBg.getXToPlaceAtCenter(), mBg.getYToPlaceAtCenter());
		mMainLayer.add(mBg);
		
		// Same x offsets 19, 160 and 303 as the game-over buttons, but 220 pixels below the
		// background top instead of 200.
		mButtonSound = new CheckedButton(mBg.getX() + 19, mBg.getY() + 220,  Textures.gameoverRestartNormal, Textures.gameoverRestartPressed);
		mButtonSound.check(Engine.instance.isSoundOn());
		mButtonSound.setHandler(new InstantHandler() {
			@Override
			public void onAction(Widget w) {
				Engine.instance.setSoundOn(!Engine.instance.isSoundOn());
			}
		});
		mMainLayer.add(mButtonSound);
		
		mButtonVibration = new CheckedButton(mBg.getX() + 160, mBg.getY() + 220, Textures.gameoverSubmitNormal, Textures.gameoverSubmitPressed);
		mButtonVibration.check(Engine.instance.isVibrateOn());
		mButtonVibration.setHandler(new InstantHandler() {
			@Override
			public void onAction(Widget w) {
				Engine.instance.setVibrateOn(!Engine.instance.isVibrateOn());
			}
		});
		mMainLayer.add(mButtonVibration);
		
		mButtonQuit = new Button(mBg.getX() + 303, mBg.getY() + 220, Textures.gameoverQuitNormal, Textures.gameoverQuitPressed);
		mButtonQuit.setHandler(new InstantHandler() {
			@Override
			public void onAction(Widget w) {
				// Only closes this dialog; settings already changed stay changed.
				finish();
			}
		});
		mMainLayer.add(mButtonQuit);
	}
	
	
	
}
