/*
 * Help screen: a centered help image that any touch dismisses.
 */
package com.belriren.soccer;

import android.view.MotionEvent;

import com.cc2d.engine.Engine;
import com.cc2d.engine.activity.GameActivity;
import com.cc2d.engine.scene.FixedBackGround;
import com.cc2d.engine.scene.Layer;

public class Help extends GameActivity {


	private Layer mMainLayer = null;
	
	public Help() {
		
		mMainLayer = createLayer();		
		FixedBackGround bg = new FixedBackGround(Textures.helpBg);	
		// Centers by hand: half of the leftover width and height on each side of the image.
		bg.move((Engine.getWidth() - bg.getWidth()) / 2, (Engine.getHeight() - bg.getHeight()) / 2);
		mMainLayer.add(bg);		
	}

	@Override
    public void onStart() {
        super.onStart();
    }
	
	@Override
	public void onTouchEvent(MotionEvent event)
	{
		// Any touch event, whether a press, move or release, closes the screen.
		finish();
	}
}
