/*
 * Stand-in for the com.cc2d engine: the screen edge a slide goes to or comes from.
 */
package com.cc2d.engine.common;

public enum Direction {
	Left, Right, Top, Bottom
}
