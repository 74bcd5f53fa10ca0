/*
 * Stand-in for the com.cc2d engine, which no registry serves. It keeps the engine's clock, frame
 * loop, screen stack, input and settings that the game calls; it renders no scene.
 */
package com.cc2d.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cc2d.engine.activity.GameActivity;
import com.cc2d.engine.common.Timer;
import com.cc2d.engine.handlers.InstantHandler;
import com.cc2d.engine.handlers.RenderHook;

import java.util.ArrayList;
import java.util.List;

public class Engine {
	public static Engine instance = null;

	private static int sWidth = 0;
	private static int sHeight = 0;

	private Activity mActivity = null;
	private GameView mView = null;
	private Handler mHandler = null;
	private final Canvas mCanvas = new Canvas();
	private final List<GameActivity> mScreens = new ArrayList<GameActivity>();
	private final List<InstantHandler> mDelayedActions = new ArrayList<InstantHandler>();
	private final List<Timer> mTimers = new ArrayList<Timer>();
	private RenderHook mRenderHook = null;
	private InstantHandler mOnPauseHandle = null;
	private InstantHandler mOnResumeHandle = null;
	private boolean mPaused = false;
	private boolean mSoundOn = true;
	private boolean mVibrateOn = true;
	private int mBgColor = 0;
	private long mFrameTime = 1000 / 30;
	private long mTick = 0;
	private long mLastFrame = 0;

	private final Runnable mFrameLoop = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			long elapsed = now - mLastFrame;
			mLastFrame = now;
			if (!mPaused) {
				step(elapsed);
			}
			mHandler.postDelayed(this, mFrameTime);
		}
	};

	private final SensorEventListener mSensorListener = new SensorEventListener() {
		public void onSensorChanged(SensorEvent event) {
			GameActivity top = getTopScreen();
			if (top != null) {
				top.onSensorChanged(event);
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	private Engine() {
	}

	public static Engine getInstance() {
		if (instance == null) {
			instance = new Engine();
		}
		return instance;
	}

	/**
	 * Binds the engine to a newly created activity and starts it afresh: no screens, timers or
	 * hooks, sound and vibration on, and a frame loop on the main looper.
	 */
	public void init(Activity activity) {
		if (mHandler != null) {
			mHandler.removeCallbacks(mFrameLoop);
		}
		mActivity = activity;
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		sWidth = metrics.widthPixels;
		sHeight = metrics.heightPixels;
		mScreens.clear();
		mDelayedActions.clear();
		mTimers.clear();
		mRenderHook = null;
		mOnPauseHandle = null;
		mOnResumeHandle = null;
		mPaused = false;
		mSoundOn = true;
		mVibrateOn = true;
		mHandler = new Handler(Looper.getMainLooper());
		mLastFrame = SystemClock.uptimeMillis();
		mHandler.post(mFrameLoop);
	}

	public void attach(int layoutId, int viewId) {
		mActivity.setContentView(layoutId);
		mView = (GameView) mActivity.findViewById(viewId);
	}

	public Activity getActivity() {
		return mActivity;
	}

	public View getView() {
		return mView;
	}

	public static int getWidth() {
		return sWidth;
	}

	public static int getHeight() {
		return sHeight;
	}

	public void setBgColor(int color) {
		mBgColor = color;
	}

	int getBgColor() {
		return mBgColor;
	}

	public void setMaxFPS(int fps) {
		mFrameTime = 1000 / fps;
	}

	public long getTick() {
		return mTick;
	}

	/**
	 * The screens from bottom to top; GameActivity opens and closes them here.
	 */
	public List<GameActivity> getScreens() {
		return mScreens;
	}

	private GameActivity getTopScreen() {
		return mScreens.isEmpty() ? null : mScreens.get(mScreens.size() - 1);
	}

	public void addDelayedAction(InstantHandler handler) {
		mDelayedActions.add(handler);
	}

	public void addTimer(Timer timer) {
		mTimers.add(timer);
	}

	public void setRenderHook(RenderHook hook) {
		mRenderHook = hook;
	}

	private void step(long elapsed) {
		mTick += elapsed;
		List<InstantHandler> delayed = new ArrayList<InstantHandler>(mDelayedActions);
		mDelayedActions.clear();
		for (InstantHandler handler : delayed) {
			handler.fire();
		}
		for (Timer timer : new ArrayList<Timer>(mTimers)) {
			if (timer.step(elapsed)) {
				mTimers.remove(timer);
			}
		}
		for (GameActivity screen : new ArrayList<GameActivity>(mScreens)) {
			screen.step(elapsed);
		}
		if (mRenderHook != null) {
			mRenderHook.onAfterDraw(mCanvas);
		}
	}

	public void pause() {
		mPaused = true;
		if (mOnPauseHandle != null) {
			mOnPauseHandle.fire();
		}
	}

	public void resume() {
		mPaused = false;
		if (mOnResumeHandle != null) {
			mOnResumeHandle.fire();
		}
	}

	public boolean isPaused() {
		return mPaused;
	}

	public void setOnPauseHandle(InstantHandler handler) {
		mOnPauseHandle = handler;
	}

	public void setOnResumeHandle(InstantHandler handler) {
		mOnResumeHandle = handler;
	}

	public void setSoundOn(boolean on) {
		mSoundOn = on;
	}

	public boolean isSoundOn() {
		return mSoundOn;
	}

	public void setVibrateOn(boolean on) {
		mVibrateOn = on;
	}

	public boolean isVibrateOn() {
		return mVibrateOn;
	}

	@SuppressWarnings("deprecation")
	public void vibrate(long milliseconds) {
		if (mVibrateOn) {
			((Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
		}
	}

	public void registerSensor(int type) {
		SensorManager manager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
		manager.registerListener(mSensorListener, manager.getDefaultSensor(type), SensorManager.SENSOR_DELAY_GAME);
	}

	void onTouch(MotionEvent event) {
		GameActivity top = getTopScreen();
		if (top != null) {
			top.dispatchTouch(event);
		}
	}

	boolean onKey(int keyCode, KeyEvent event) {
		GameActivity top = getTopScreen();
		return top != null && top.onKeyDown(keyCode, event);
	}
}
