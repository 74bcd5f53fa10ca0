/*
 * Contract for filling a Google ad view for an activity, expanding up or down.
 */
package com.belriren.soccer;

import android.app.Activity;

import com.google.ads.GoogleAdView;

public interface Ad {
	void show(Activity activity, GoogleAdView googleAdView, boolean up);
}
