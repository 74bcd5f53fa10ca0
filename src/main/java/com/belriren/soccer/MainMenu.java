/*
 * Main menu: a background, a title and an indicator sprite that slides beside six stacked buttons
 * for start, sound, vibration, scores, help and profile. A selection can come from tapping a
 * button or from the D-pad, which moves mCurrentSelect and the indicator; the center key fires the
 * selected button. Button handlers go through onMenuItemAction, which slides the indicator to the
 * item and, when the move ends, runs a follow-up such as starting the game, opening a dialog or
 * launching the profile activity. Buttons are stacked down the screen in HOTSPOT_ index order, so
 * up and down walk the list in screen order.
 */
package com.belriren.soccer;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.cc2d.engine.Engine;
import com.cc2d.engine.actions.Action;
import com.cc2d.engine.actions.Move;
import com.cc2d.engine.actions.SlideIn;
import com.cc2d.engine.actions.SlideOut;
import com.cc2d.engine.activity.GameActivity;
import com.cc2d.engine.activity.GameIntent;
import com.cc2d.engine.common.Direction;
import com.cc2d.engine.handlers.ActionHandler;
import com.cc2d.engine.handlers.InstantHandler;
import com.cc2d.engine.scene.Button;
import com.cc2d.engine.scene.CheckedButton;
import com.cc2d.engine.scene.FixedBackGround;
import com.cc2d.engine.scene.Layer;
import com.cc2d.engine.scene.Sprite;
import com.cc2d.engine.scene.Widget;
import com.scoreloop.android.coreui.ProfileActivity;

public class MainMenu extends GameActivity {

	/**
	 * Indices into mHotspots and the D-pad selection order; HOTSPOT_COUNT is one past the last
	 * index and sizes the array.
	 */
	private final static int HOTSPOT_START_GAME = 0;
	private final static int HOTSPOT_SOUND = 1;
	private final static int HOTSPOT_SHAKE = 2;
	private final static int HOTSPOT_SCORES = 3;
	private final static int HOTSPOT_HELP = 4;
	private final static int HOTSPOT_PROFILE = 5;
	private final static int HOTSPOT_COUNT = 6;
	
	/**
	 * Pixels the indicator sits above the top y of its button.
	 */
	private final static int INDICATION_TO_HOTSPOT_OFFSET = 5;
	
	private static final int SLIDE_IN_OR_OUT_TIME = 500;
	
	
	private Layer mMainLayer = null;
	private Sprite mMenuIndicator = null;
	/**
	 * Index of the selected hotspot, kept from 0 to HOTSPOT_COUNT - 1 by the key handling.
	 */
	private int mCurrentSelect = 0;
	private Button mHotspots[] = new Button[HOTSPOT_COUNT];
		

	public MainMenu() {

		mMainLayer = createLayer(); 

		FixedBackGround menubg = new FixedBackGround(Textures.menuBg);
		mMainLayer.add(menubg);
		
		// Horizontally centered; y 0 is only a start value, since onStart moves it next to the
		// first button.
		mMenuIndicator = new Sprite((Engine.getWidth() - Textures.menuIndicator.getWidth()) / 2, 0, Textures.menuIndicator);
		mMainLayer.add(mMenuIndicator);
		
		Sprite title = new Sprite((Engine.getWidth() - Textures.menuTitle.getWidth()) / 2, 55, Textures.menuTitle);
		mMainLayer.add(title);

		initHotspots();
	} 
	
	
	@Override
	public void onStart() {
		// Resets the menu each time it is shown: the selection and the indicator go back to Start
		// Game, placed directly without animation.
		setAlpha(0);
		mCurrentSelect = 0;
		mMenuIndicator.move(mMenuIndicator.getX(), mHotspots[HOTSPOT_START_GAME].getY() - INDICATION_TO_HOTSPOT_OFFSET);
		// The in-game options may have changed the settings since the menu was last shown.
		((CheckedButton) mHotspots[HOTSPOT_SOUND]).check(Engine.instance.isSoundOn());
		((CheckedButton) mHotspots[HOTSPOT_SHAKE]).check(Engine.instance.isVibrateOn());
	    // The base onStart runs after the reset, so the screen starts from the fresh state.
	    super.onStart();
	}
	
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returns false for any key other than up, down and center, so those keys are left to the
		// caller's handling.
		boolean handled = true;
	
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			// The bounds checks stop at the ends: up at index 0 or down at index 5 does nothing
			// rather than wrapping.
			if (mCurrentSelect > 0) {
				mCurrentSelect--;
				// Animates over 500 ms to the new button's y minus the offset; unlike
				// onMenuItemAction it adds the move even while another move is running.
				mMenuIndicator.addAction(new Move(SLIDE_IN_OR_OUT_TIME, mMenuIndicator.getX(), mHotspots[mCurrentSelect].getY() - INDICATION_TO_HOTSPOT_OFFSET));
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (mCurrentSelect < HOTSPOT_COUNT - 1) {
				mCurrentSelect++;
				mMenuIndicator.addAction(new Move(SLIDE_IN_OR_OUT_TIME, mMenuIndicator.getX(), mHotspots[mCurrentSelect].getY() - INDICATION_TO_HOTSPOT_OFFSET));
			}
			break;
			
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Runs the selected button's handler as if it had been tapped.
			mHotspots[mCurrentSelect].fireEvent();
			break;
						
		default:
			handled = false;
			break;
		}

		return handled;
	}
	
	
	/**
	 * Each button is centered horizontally, 30 pixels below the one before, from y 120 down to
	 * 270, in HOTSPOT_ index order.
	 */
	private void initHotspots() {
		
		//Start Game
		mHotspots[HOTSPOT_START_GAME] = new Button(Textures.menuStart, Textures.menuStart);
		mMainLayer.add(mHotspots[HOTSPOT_START_GAME]);	
		mHotspots[HOTSPOT_START_GAME].move(mHotspots[HOTSPOT_START_GAME].getXToPlaceAtCenter(), 120);					
		mHotspots[HOTSPOT_START_GAME].setHandler(new InstantHandler() {				
			@Override					
			public void onAction(Widget w) {												
				
				onMenuItemAction(HOTSPOT_START_GAME, new ActionHandler() {						
					@Override						
					public void onFinished(Widget w) {						
						
						((Soccer)Engine.instance.getActivity()).sendShowAdMessage(false);
						
						// The ad is hidden first; then the menu slides out to the left while a new
						// Game slides in from the right.
						startActivity(new GameIntent(MainMenu.this, new Game(), new SlideOut(SLIDE_IN_OR_OUT_TIME, Direction.Left), new SlideIn(SLIDE_IN_OR_OUT_TIME, Direction.Right)));					
					}				
				});				
				
			}			
		});	
		
		//Sound		
		mHotspots[HOTSPOT_SOUND] = new CheckedButton(Textures.menuSoundOn, Textures.menuSoundOff);
		mMainLayer.add(mHotspots[HOTSPOT_SOUND]);
		mHotspots[HOTSPOT_SOUND].move(mHotspots[HOTSPOT_SOUND].getXToPlaceAtCenter(), 150);
		mHotspots[HOTSPOT_SOUND].setHandler(new InstantHandler() {				
			@Override					
			public void onAction(Widget w) {
				// The setting flips at once; onMenuItemAction only moves the indicator and skips
				// even that if the indicator is already moving.
				Engine.instance.setSoundOn(!Engine.instance.isSoundOn());
				onMenuItemAction(HOTSPOT_SOUND, null);
			}			
		});
				
				
		//Vibration		
		mHotspots[HOTSPOT_SHAKE] = new CheckedButton(Textures.menuVibrationOn, Textures.menuVibrationOff);
		mMainLayer.add(mHotspots[HOTSPOT_SHAKE]);
		mHotspots[HOTSPOT_SHAKE].move(mHotspots[HOTSPOT_SHAKE].getXToPlaceAtCenter(), 180);
		mHotspots[HOTSPOT_SHAKE].setHandler(new InstantHandler() {				
			@Override					
			public void onAction(Widget w) {
				// Same pattern as sound: the engine flag flips first, then the indicator moves if
				// it is free.
				Engine.instance.setVibrateOn(!Engine.instance.isVibrateOn());
				onMenuItemAction(HOTSPOT_SHAKE, null);
			}			
		});
				
				
		//Scores		   
		mHotspots[HOTSPOT_SCORES] = new Button(Textures.menuHighscore, Textures.menuHighscore);
		mMainLayer.add(mHotspots[HOTSPOT_SCORES]);	
		mHotspots[HOTSPOT_SCORES].move(mHotspots[HOTSPOT_SCORES].getXToPlaceAtCenter(), 210);
		mHotspots[HOTSPOT_SCORES].setHandler(new InstantHandler() {				
			@Override					
			public void onAction(Widget w) {												
				
				onMenuItemAction(HOTSPOT_SCORES, new ActionHandler() {						
					@Override						
					public void onFinished(Widget w) {		
						// Scores opens through startDialog rather than startActivity and slides in
						// from the bottom.
						startDialog(new GameIntent(MainMenu.this, new Scores(), new SlideIn(SLIDE_IN_OR_OUT_TIME, Direction.Bottom)));					
					}				
				});	
			}			
		});	
				
				
		//Help
		mHotspots[HOTSPOT_HELP] = new Button(Textures.menuHelp, Textures.menuHelp);
		mMainLayer.add(mHotspots[HOTSPOT_HELP]);	
		mHotspots[HOTSPOT_HELP].move(mHotspots[HOTSPOT_HELP].getXToPlaceAtCenter(), 240);
		mHotspots[HOTSPOT_HELP].setHandler(new InstantHandler() {				
			@Override					
			public void onAction(Widget w) {												
				
				onMenuItemAction(HOTSPOT_HELP, new ActionHandler() {						
					@Override						
					public void onFinished(Widget w) {		
						startDialog(new GameIntent(MainMenu.this, new Help(), new SlideIn(SLIDE_IN_OR_OUT_TIME, Direction.Bottom)));					
					}				
				});	
			}			
		});	
				
		
				
		//Profile
		mHotspots[HOTSPOT_PROFILE] = new Button(Textures.menuProfile, Textures.menuProfile);
		mMainLayer.add(mHotspots[HOTSPOT_PROFILE]);	
		mHotspots[HOTSPOT_PROFILE].move(mHotspots[HOTSPOT_PROFILE].getXToPlaceAtCenter(), 270);
		mHotspots[HOTSPOT_PROFILE].setHandler(new InstantHandler() {				
			@Override					
			public void onAction(Widget w) {												
				
				onMenuItemAction(HOTSPOT_PROFILE, new ActionHandler() {						
					@Override						
					public void onFinished(Widget w) {	
						Activity activity = Engine.instance.getActivity();
						// Launches the Scoreloop profile screen as a normal Android activity
						// started from the engine's host activity.
						activity.startActivity(new Intent(Engine.instance.getActivity(), ProfileActivity.class));
					}				
				});	
			}			
		});	
		
	}	
		
		
	/**
	 * Slides the indicator to the given hotspot, makes it the selection, and attaches handle so
	 * its onFinished runs when the move ends. If the indicator already has an action, the whole
	 * call is ignored, so a second tap during an animation neither moves it nor runs the
	 * follow-up. A null handle only moves the indicator.
	 */
	private void onMenuItemAction(int indicator, ActionHandler handle) {
		if (!mMenuIndicator.hasAction()) {
			int x = mMenuIndicator.getX();
			int y = mHotspots[indicator].getY() - INDICATION_TO_HOTSPOT_OFFSET;
			Action action = new Move(SLIDE_IN_OR_OUT_TIME, x, y);
			if (handle != null) {				
				action.setActionHandle(handle);
			}
			mMenuIndicator.addAction(action);
			mCurrentSelect = indicator;
		}
	}
}
