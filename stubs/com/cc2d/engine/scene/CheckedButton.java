/*
 * Stand-in for the com.cc2d engine: a button that flips between checked (its first image) and
 * unchecked (its second) each time it fires, before its handler runs. It starts checked.
 */
package com.cc2d.engine.scene;

import com.cc2d.engine.texture.Texture;

public class CheckedButton extends Button {
	private boolean mChecked = true;

	public CheckedButton(Texture checked, Texture unchecked) {
		super(checked, unchecked);
	}

	public CheckedButton(int x, int y, Texture checked, Texture unchecked) {
		super(x, y, checked, unchecked);
	}

	public void check(boolean checked) {
		mChecked = checked;
		super.press(!checked);
	}

	@Override
	public void press(boolean down) {
	}

	@Override
	public void fireEvent() {
		check(!mChecked);
		super.fireEvent();
	}
}
