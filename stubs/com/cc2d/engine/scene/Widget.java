/*
 * Stand-in for the com.cc2d engine: anything placed on a screen, with its position (relative to
 * its layer), size, alpha, visibility and running actions.
 */
package com.cc2d.engine.scene;

import com.cc2d.engine.Engine;
import com.cc2d.engine.actions.Action;
import com.cc2d.engine.handlers.InstantHandler;

import java.util.ArrayList;
import java.util.List;

public class Widget {
	protected int mX = 0;
	protected int mY = 0;
	protected int mWidth = 0;
	protected int mHeight = 0;
	private float mAlpha = 1.0f;
	private boolean mVisible = true;
	private float mScaleX = 1.0f;
	private float mScaleY = 1.0f;
	private float mRotation = 0;
	Layer mParent = null;
	private InstantHandler mHandler = null;
	private final List<Action> mActions = new ArrayList<Action>();

	public void move(int x, int y) {
		mX = x;
		mY = y;
	}

	public int getX() {
		return mX;
	}

	public int getY() {
		return mY;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public int getXToPlaceAtCenter() {
		return (Engine.getWidth() - getWidth()) / 2;
	}

	public int getYToPlaceAtCenter() {
		return (Engine.getHeight() - getHeight()) / 2;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(float alpha) {
		mAlpha = alpha;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScale(float scaleX, float scaleY) {
		mScaleX = scaleX;
		mScaleY = scaleY;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float degrees) {
		mRotation = degrees;
	}

	void setParent(Layer parent) {
		mParent = parent;
	}

	/**
	 * True when the screen point lies inside this widget, its layers' offsets added.
	 */
	public boolean contains(int x, int y) {
		int left = mX;
		int top = mY;
		for (Layer layer = mParent; layer != null; layer = layer.mParent) {
			left += layer.mX;
			top += layer.mY;
		}
		return x >= left && x < left + mWidth && y >= top && y < top + mHeight;
	}

	/**
	 * Starts the action from the widget's present state; it runs beside the others.
	 */
	public void addAction(Action action) {
		action.reset();
		mActions.add(action);
	}

	public void clearActions() {
		mActions.clear();
	}

	public boolean hasAction() {
		return !mActions.isEmpty();
	}

	public void setHandler(InstantHandler handler) {
		mHandler = handler;
	}

	public void fireEvent() {
		if (mHandler != null) {
			mHandler.onAction(this);
		}
	}

	/**
	 * Advances every running action; one that ends is removed before its handler runs.
	 */
	public void step(long elapsed) {
		for (Action action : new ArrayList<Action>(mActions)) {
			if (mActions.contains(action) && action.step(this, elapsed) >= 0) {
				mActions.remove(action);
				action.finish(this);
			}
		}
	}
}
