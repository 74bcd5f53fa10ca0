/*
 * Screen shown between levels with the level reached, the score and the next target, plus a
 * blinking hint to tap. When built it asks the Soccer host activity to show the ad. A touch
 * finishes the screen and asks the host to hide the ad again, so the host activity must be a
 * Soccer or the casts fail.
 */
package com.belriren.soccer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.cc2d.engine.Engine;
import com.cc2d.engine.actions.Blink;
import com.cc2d.engine.activity.GameActivity;
import com.cc2d.engine.scene.FixedBackGround;
import com.cc2d.engine.scene.Layer;
import com.cc2d.engine.scene.Text;

public class Level extends GameActivity {


	private Layer mMainLayer = null;
	private Typeface mFont = null;
	private Text mTextLevel = null;
	private Text mTextScore = null;
	private Text mTextTarget = null;
	private Text mTextHint = null;

	
	public Level(int level, int score, int target) {
		
		mMainLayer = createLayer();
		
		FixedBackGround bg = new FixedBackGround(Textures.level);	
		bg.move(bg.getXToPlaceAtCenter(), bg.getYToPlaceAtCenter());
		mMainLayer.add(bg);
		
		mFont = Typeface.createFromAsset(Engine.instance.getActivity().getAssets(), "fonts/corbelb.ttf");
		
		// Rows sit 60, 100 and 140 pixels below the background top, all centered on the screen's
		// middle; the smaller size-20 hint goes at 200.
		mTextLevel = new Text(Engine.getWidth() / 2, bg.getY() + 60, 32, String.format("Level   %d", level), mFont, Color.WHITE, Text.Align.Center);
		mTextLevel.setShadow(Color.BLACK, 1);
		mMainLayer.add(mTextLevel);

		mTextScore = new Text(Engine.getWidth() / 2, bg.getY() + 100, 32, String.format("Score   %d", score), mFont, Color.WHITE, Text.Align.Center);
		mTextScore.setShadow(Color.BLACK, 1);
		mMainLayer.add(mTextScore);

		mTextTarget = new Text(Engine.getWidth() / 2, bg.getY() + 140, 32, String.format("Next Target   %d", target), mFont, Color.WHITE, Text.Align.Center);
		mTextTarget.setShadow(Color.BLACK, 1);
		mMainLayer.add(mTextTarget);

		mTextHint = new Text(Engine.getWidth() / 2, bg.getY() + 200, 20, "Tap Screen To The Next Level", mFont, Color.WHITE, Text.Align.Center);
		// Only the hint blinks; the three value rows stay still.
		mTextHint.addAction(new Blink(100000000, 200));
		mMainLayer.add(mTextHint);
		
		Soccer activity = ((Soccer)Engine.instance.getActivity());
		activity.sendShowAdMessage(true);
	}


	@Override
	public void onTouchEvent(MotionEvent event)
	{
		// Any touch closes the screen, and the ad is hidden right after finish is called.
		finish();
		
		Soccer activity = ((Soccer)Engine.instance.getActivity());
		activity.sendShowAdMessage(false);
	}

}
