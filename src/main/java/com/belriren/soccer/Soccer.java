/*
 * Starts the game: sets up a fullscreen window that stays on, initializes the engine and
 * Scoreloop, and loads textures and sounds on a background thread. When loading is done, it opens
 * MainMenu with a 1000 ms fade-in. A Handler carries the load-complete message back to the
 * activity's thread, along with the ad messages from sendShowAdMessage. Key, pause and resume
 * events go to the engine before the default handling.
 */
package com.belriren.soccer;

import android.app.Activity;
import android.hardware.Sensor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cc2d.engine.Engine;
import com.cc2d.engine.actions.FadeIn;
import com.cc2d.engine.activity.GameActivity;
import com.cc2d.engine.activity.GameIntent;
import com.scoreloop.android.coreui.ScoreloopManager;

public class Soccer extends Activity {
	String GAME_ID = "YOUR_GAME_ID";
	String GAME_SECRET = "YOUR_GAME_SECRET";
	
    private Engine mEngine = Engine.getInstance();

    public static final int LOAD_COMPLETE = 0;
    public static final int SHOW_AD    = 1;
    public static final int DISMISS_AD   = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mEngine.init(this);
		mEngine.attach(R.layout.main, R.id.game_view);
		mEngine.registerSensor(Sensor.TYPE_ORIENTATION);
		mEngine.setBgColor(0xff000000);	

		ScoreloopManager.init(this, GAME_ID, GAME_SECRET);

		mEngine.setMaxFPS(30);
		
		// load resources in the background and notify the handler when done
		new Thread(new Runnable() {
			public void run() {
				loadResources();
				// Sent from the loader thread; onLoadComplete then runs on the Handler's thread.
				mLoadHandler.sendEmptyMessage(LOAD_COMPLETE);
			}
		}).start();
		
		AdController.initAdArea(this, false);
	}

	private void loadResources() {
		Textures.load();
		Sounds.load();
	}

	/**
	 * Created with no Looper argument while the activity is built, so it handles all three
	 * messages on that thread.
	 */
	private Handler mLoadHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_COMPLETE:
			    onLoadComplete();
				break;
			
			case SHOW_AD:
			    AdController.showAd(Soccer.this, true);
			    break;
			
			case DISMISS_AD:
                AdController.showAd(Soccer.this, false);
                break;   
			}
		}
	};

	public void sendShowAdMessage(boolean show) {
	    mLoadHandler.sendEmptyMessage(show ? SHOW_AD : DISMISS_AD); 
	}
	
	private void onLoadComplete() {
        GameActivity.startActivity(new GameIntent(new MainMenu(), new FadeIn(1000)));
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    View v = Engine.instance.getView();
	    // The engine view gets each key first, and only keys it does not consume fall through to
	    // the activity's default handling.
	    if (v != null && v.onKeyDown(keyCode, event)) {
	        return true;
	    } else {
	        return super.onKeyDown(keyCode, event);
	    }
	}

	@Override
	protected void onPause() {
	    if (mEngine != null) {
	        mEngine.pause();
	    }
	    
		super.onPause();
	}

	@Override
	protected void onResume() {
	    if (mEngine != null) {
	        mEngine.resume();
	    }
	    
		super.onResume();
	}
}
