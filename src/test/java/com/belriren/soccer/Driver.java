package com.belriren.soccer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cc2d.engine.Engine;
import com.cc2d.engine.activity.GameActivity;
import com.cc2d.engine.audio.SoundManager;
import com.cc2d.engine.scene.Layer;
import com.cc2d.engine.scene.Text;
import com.cc2d.engine.scene.Widget;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays Soccer the way a player does: started by Robolectric, input through the engine's view and
 * the sensor manager, time through the main looper; and reads back what is on screen.
 */
public class Driver {
	public static final RequestControllerObserver IGNORE = new RequestControllerObserver() {
		public void requestControllerDidReceiveResponse(RequestController controller) {
		}

		public void requestControllerDidFail(RequestController controller, Exception exception) {
		}
	};

	public ActivityController<Soccer> controller;
	public Soccer activity;
	/**
	 * What the game's chance gives once play() has started a game: value % bound. 2 sends every
	 * shot as a football to the centre, where the keeper starts.
	 */
	public int chance = 2;

	/**
	 * Starts Soccer, waits for the loader and lets the main menu fade in.
	 */
	public Driver start() throws InterruptedException {
		clearScoreloop();
		controller = Robolectric.buildActivity(Soccer.class).setup();
		activity = controller.get();
		long deadline = System.currentTimeMillis() + 30000;
		while (Engine.instance.getScreens().isEmpty() && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		idle(1100);
		return this;
	}

	/**
	 * Starts a game from the main menu and has its chance decided by the chance field.
	 */
	public Game play() {
		tap(240, 132);
		idle(600);
		Game game = (Game) top();
		setField(Game.class, game, "mRandom", new Random() {
			@Override
			public int nextInt(int bound) {
				return chance % bound;
			}
		});
		return game;
	}

	/**
	 * Each test is a run of its own: the Scoreloop stand-in's server starts empty and the session
	 * signed out.
	 */
	private static void clearScoreloop() {
		((List<?>) field(RequestController.class, null, "sUsers")).clear();
		((List<?>) field(RequestController.class, null, "sScores")).clear();
		Session session = Session.getCurrentSession();
		session.setAuthenticated(false);
		session.getUser().setLogin(null);
		session.getUser().setEmail(null);
	}

	/**
	 * Another player, known to the Scoreloop server by a score.
	 */
	public static void otherPlayer(String login, String email, double score) {
		User user = new User();
		user.setLogin(login);
		user.setEmail(email);
		new ScoreController(IGNORE).submitScore(new Score(score, user));
	}

	public void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public GameActivity top() {
		List<GameActivity> screens = Engine.instance.getScreens();
		return screens.get(screens.size() - 1);
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		Engine.instance.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Taps the middle of a widget placed on a full-screen layer.
	 */
	public void tap(Widget widget) {
		tap(widget.getX() + widget.getWidth() / 2, widget.getY() + widget.getHeight() / 2);
	}

	public boolean key(int keyCode) {
		return Engine.instance.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/**
	 * Sends an orientation event whose pitch (values[1]) is the given angle.
	 */
	public void tilt(float angle) {
		SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
				.setValues(new float[] {0, angle, 0}).build());
	}

	/**
	 * The texts of a screen that are visible and not faded out, in drawing order.
	 */
	public List<String> texts(GameActivity screen) {
		List<String> texts = new ArrayList<String>();
		for (Widget widget : widgets(screen)) {
			if (widget instanceof Text) {
				texts.add((String) field(Text.class, widget, "mText"));
			}
		}
		return texts;
	}

	/**
	 * The widgets of a screen that are visible and not faded out, in drawing order.
	 */
	public List<Widget> widgets(GameActivity screen) {
		List<Widget> widgets = new ArrayList<Widget>();
		collect((Widget) field(GameActivity.class, screen, "mRoot"), widgets);
		return widgets;
	}

	private void collect(Widget widget, List<Widget> widgets) {
		if (widget.isVisible() && widget.getAlpha() > 0) {
			widgets.add(widget);
			if (widget instanceof Layer) {
				@SuppressWarnings("unchecked")
				List<Widget> children = (List<Widget>) field(Layer.class, widget, "mChildren");
				for (Widget child : new ArrayList<Widget>(children)) {
					collect(child, widgets);
				}
			}
		}
	}

	/**
	 * How many sounds the game's SoundPool has played.
	 */
	public int plays() {
		Object manager = field(Sounds.class, null, "soundManager");
		Object pool = field(SoundManager.class, manager, "mPool");
		return ((List<?>) field(ShadowSoundPool.class, shadowOf((SoundPool) pool), "playedSounds")).size();
	}

	public static Object field(Class<?> type, Object object, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void setField(Class<?> type, Object object, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(object, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
