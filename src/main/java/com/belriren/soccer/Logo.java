/*
 * Game screen with no layers, fields or handlers of its own.
 */
package com.belriren.soccer;

import com.cc2d.engine.activity.GameActivity;

public class Logo extends GameActivity {
	
}
