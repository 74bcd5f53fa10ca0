/*
 * Stand-in for the com.cc2d engine: fades a widget out to alpha 0.
 */
package com.cc2d.engine.actions;

public class FadeOut extends Fade {

	public FadeOut(long duration) {
		super(duration, 0.0f);
	}
}
