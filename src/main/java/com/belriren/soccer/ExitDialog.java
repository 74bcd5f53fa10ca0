/*
 * Confirmation dialog for leaving the game: a centered background with two buttons placed at fixed
 * offsets from it. Showing it pauses the engine in onReady. The yes button finishes the host
 * Android activity, while the no button resumes the engine if it is paused and closes only this
 * dialog.
 */
package com.belriren.soccer;

import com.cc2d.engine.Engine;
import com.cc2d.engine.activity.GameActivity;
import com.cc2d.engine.handlers.InstantHandler;
import com.cc2d.engine.scene.Button;
import com.cc2d.engine.scene.FixedBackGround;
import com.cc2d.engine.scene.Layer;
import com.cc2d.engine.scene.Widget;

public class ExitDialog extends GameActivity {


	private Layer mMainLayer = null;
	private FixedBackGround mBg = null;
	private Button mButtonYes = null;
	private Button mButtonNo = null;
	
	public ExitDialog() {
		
		mMainLayer = createLayer();
		
		mBg = new FixedBackGround(Textures.exitDialogBg);	
		mBg.move(mBg.getXToPlaceAtCenter(), mBg.getYToPlaceAtCenter());
		mMainLayer.add(mBg);
		
		
		// Offsets are relative to the centered background, so the buttons follow it on any screen
		// size; the two buttons share one row, 96 pixels below its top.
		mButtonYes = new Button(mBg.getX() + 20, mBg.getY() + 96, Textures.exitOkNormal, Textures.exitOkPressed);
		mButtonYes.setHandler(new InstantHandler() {
			@Override
			public void onAction(Widget w) {
				Engine.instance.getActivity().finish();
			}
		});
		mMainLayer.add(mButtonYes);
		
		mButtonNo = new Button(mBg.getX() + 203, mBg.getY() + 96, Textures.exitCancelNormal, Textures.exitCancelPressed);
		mButtonNo.setHandler(new InstantHandler() {
			@Override
			public void onAction(Widget w) {
				if (Engine.instance.isPaused()) {
					Engine.instance.resume();
				}
				finish();	
			}
		});	
		mMainLayer.add(mButtonNo);
		
		setAlpha(0);
	}
	
	@Override
	public void onReady() {
		// Checks first so an engine that is already paused is not paused again.
		if (!Engine.instance.isPaused()) {
			Engine.instance.pause();
		}
	}
	
}
