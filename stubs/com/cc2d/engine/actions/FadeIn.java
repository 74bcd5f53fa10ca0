/*
 * Stand-in for the com.cc2d engine: fades a widget in to alpha 1.
 */
package com.cc2d.engine.actions;

public class FadeIn extends Fade {

	public FadeIn(long duration) {
		super(duration, 1.0f);
	}
}
