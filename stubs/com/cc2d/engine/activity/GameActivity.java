/*
 * Stand-in for the com.cc2d engine: a screen of the game (not an Android activity) on the engine's
 * screen stack. Its layers sit on one root layer, which the intents' actions move and fade.
 */
package com.cc2d.engine.activity;

import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cc2d.engine.Engine;
import com.cc2d.engine.actions.Action;
import com.cc2d.engine.actions.Sequence;
import com.cc2d.engine.handlers.ActionHandler;
import com.cc2d.engine.scene.Button;
import com.cc2d.engine.scene.Layer;
import com.cc2d.engine.scene.Widget;

import java.util.List;

public class GameActivity {
	private final Layer mRoot = new Layer(0, 0, Engine.getWidth(), Engine.getHeight());
	private GameIntent mIntent = null;
	private GameIntent mIntentTo = null;
	private boolean mDialog = false;
	private boolean mClosed = true;
	private Widget mPressed = null;

	public Layer createLayer() {
		return createLayer(0, 0, Engine.getWidth(), Engine.getHeight());
	}

	public Layer createLayer(int x, int y, int width, int height) {
		Layer layer = new Layer(x, y, width, height);
		mRoot.add(layer);
		return layer;
	}

	public void setAlpha(float alpha) {
		mRoot.setAlpha(alpha);
	}

	public void onStart() {
	}

	public void onReady() {
	}

	public void onDestroy() {
	}

	public void onTouchEvent(MotionEvent event) {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void onSensorChanged(SensorEvent event) {
	}

	/**
	 * Opens a full screen: the top screen runs the intent's out-action and is then hidden, but
	 * kept under the new one.
	 */
	public static void startActivity(GameIntent intent) {
		List<GameActivity> screens = Engine.instance.getScreens();
		if (!screens.isEmpty()) {
			screens.get(screens.size() - 1).leave(intent.getOutAction());
		}
		intent.getTarget().open(intent, false);
	}

	/**
	 * Opens a screen over this one, which stays shown.
	 */
	public void startDialog(GameIntent intent) {
		intent.getTarget().open(intent, true);
	}

	/**
	 * The intent with which this screen opened the screen that last closed over it.
	 */
	public GameIntent getIntentTo() {
		return mIntentTo;
	}

	public void setRetureValue(int value) {
		mIntent.setReturnValue(value);
	}

	/**
	 * Closes the screen. The screen under it becomes the top: after a dialog it gets onReady,
	 * after a full screen it is started again.
	 */
	public void finish() {
		if (mClosed) {
			return;
		}
		mClosed = true;
		List<GameActivity> screens = Engine.instance.getScreens();
		boolean top = screens.indexOf(this) == screens.size() - 1;
		screens.remove(this);
		onDestroy();
		if (top && !screens.isEmpty()) {
			GameActivity under = screens.get(screens.size() - 1);
			under.mIntentTo = mIntent;
			if (mDialog) {
				under.onReady();
			} else {
				under.start();
			}
		}
	}

	private void open(GameIntent intent, boolean dialog) {
		mIntent = intent;
		mDialog = dialog;
		mClosed = false;
		Engine.instance.getScreens().add(this);
		start();
	}

	private void start() {
		mRoot.setVisible(true);
		mRoot.move(0, 0);
		onStart();
		runOnRoot(mIntent.getInAction(), new ActionHandler() {
			@Override
			public void onFinished(Widget widget) {
				if (!mClosed) {
					onReady();
				}
			}
		});
	}

	private void leave(Action outAction) {
		runOnRoot(outAction, new ActionHandler() {
			@Override
			public void onFinished(Widget widget) {
				mRoot.setVisible(false);
			}
		});
	}

	private void runOnRoot(Action action, ActionHandler handler) {
		if (action == null) {
			handler.onFinished(mRoot);
		} else {
			mRoot.addAction(new Sequence(action).setActionHandle(handler));
		}
	}

	/**
	 * Advances the actions of a shown screen.
	 */
	public void step(long elapsed) {
		if (mRoot.isVisible()) {
			mRoot.step(elapsed);
		}
	}

	/**
	 * A touch goes to the top-most control under it (pressed on down, fired on an up inside it),
	 * otherwise to onTouchEvent.
	 */
	public void dispatchTouch(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mPressed = mRoot.findControl(x, y);
			press(true);
		} else if (mPressed != null) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				Widget control = mPressed;
				press(false);
				mPressed = null;
				if (action == MotionEvent.ACTION_UP && control.contains(x, y)) {
					control.fireEvent();
				}
			}
			return;
		}
		if (mPressed == null) {
			onTouchEvent(event);
		}
	}

	private void press(boolean down) {
		if (mPressed instanceof Button) {
			((Button) mPressed).press(down);
		}
	}
}
