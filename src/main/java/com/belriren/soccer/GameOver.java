/*
 * End-of-game screen showing the level and the score, with restart, submit and quit buttons. Its
 * constructor asks the Soccer host activity to show the ad. Each button stores RESTART, SUBMIT or
 * QUIT as the return value, hides the ad again and finishes, so the screen that started it can act
 * on the choice. The host activity must be a Soccer, or the casts fail.
 */
package com.belriren.soccer;

import android.graphics.Color;
import android.graphics.Typeface;

import com.cc2d.engine.Engine;
import com.cc2d.engine.activity.GameActivity;
import com.cc2d.engine.handlers.InstantHandler;
import com.cc2d.engine.scene.Button;
import com.cc2d.engine.scene.FixedBackGround;
import com.cc2d.engine.scene.Layer;
import com.cc2d.engine.scene.Text;
import com.cc2d.engine.scene.Widget;

public class GameOver extends GameActivity {

	private static final int SLIDE_IN_OR_OUT_TIME = 500;
	
	/**
	 * Return codes handed back through setRetureValue, one per button.
	 */
	public static final int RESTART = 1;
	public static final int SUBMIT  = 2;
	public static final int QUIT    = 3;
	
	
	
	private Layer mMainLayer = null;
	private FixedBackGround mGameOverBg = null;
	private Typeface mFont = null;
	private Text mTextLevel = null;
	private Text mTextScore = null;
	private Button mRestartButton = null;
	private Button mSubmitButton = null;
	private Button mQuitButton = null;
	

	public GameOver(int level, int score) {
		
		mMainLayer = createLayer();
		
		mGameOverBg = new FixedBackGround(Textures.gameoverBg);	
		mGameOverBg.move(mGameOverBg.getXToPlaceAtCenter(), mGameOverBg.getYToPlaceAtCenter());
		mMainLayer.add(mGameOverBg);
		
		// Loaded from the app assets each time this screen is built; createFromAsset throws if the
		// font file is missing.
		mFont = Typeface.createFromAsset(Engine.instance.getActivity().getAssets(), "fonts/corbelb.ttf");
		
		// Centered by x = Engine width / 2 with Center alignment; the level row sits 80 pixels
		// below the background top, the score at 140 and the buttons at 200.
		mTextLevel = new Text(Engine.getWidth() / 2, mGameOverBg.getY() + 80, 32, String.format("Level   %d", level), mFont, Color.WHITE, Text.Align.Center);
		mTextLevel.setShadow(Color.BLACK, 1);
		mMainLayer.add(mTextLevel);

		mTextScore = new Text(Engine.getWidth() / 2, mGameOverBg.getY() + 140, 32, String.format("Score   %d", score), mFont, Color.WHITE, Text.Align.Center);
		mTextScore.setShadow(Color.BLACK, 1);
		mMainLayer.add(mTextScore);

		// The three buttons share one row, at x offsets 19, 160 and 303 from the background's left
		// edge.
		mRestartButton = new Button(mGameOverBg.getX() + 19, mGameOverBg.getY() + 200, Textures.gameoverRestartNormal, Textures.gameoverRestartPressed);
		mRestartButton.setHandler(new InstantHandler() {
			@Override
			public void onAction(Widget w) {
				// The return value is set before finish so it is in place when this screen closes.
				setRetureValue(RESTART);
				dismissAd();
				finish();
			}
		});
		mMainLayer.add(mRestartButton);
		
		mSubmitButton = new Button(mGameOverBg.getX() + 160, mGameOverBg.getY() + 200, Textures.gameoverSubmitNormal, Textures.gameoverSubmitPressed);
		mSubmitButton.setHandler(new InstantHandler() {
			@Override
			public void onAction(Widget w) {
				setRetureValue(SUBMIT);
				dismissAd();
				finish();				
			}
		});
		mMainLayer.add(mSubmitButton);
		
		mQuitButton = new Button(mGameOverBg.getX() + 303, mGameOverBg.getY() + 200, Textures.gameoverQuitNormal, Textures.gameoverQuitPressed);
		mQuitButton.setHandler(new InstantHandler() {
			@Override
			public void onAction(Widget w) {
				setRetureValue(QUIT);
				dismissAd();
				finish();					
			}
		});
		mMainLayer.add(mQuitButton);	
		
		Soccer activity = ((Soccer)Engine.instance.getActivity());
		// The ad shows for as long as this screen is up; every button hides it again through
		// dismissAd.
		activity.sendShowAdMessage(true);	
	}
	
    @Override
    public void onStart() {
        super.onStart();
    }
    
    /**
     * Counterpart to the show request in the constructor, called by every button before finish so
     * the ad does not outlive this screen.
     */
    private void dismissAd() {
        ((Soccer)Engine.instance.getActivity()).sendShowAdMessage(false);	
    }
}
