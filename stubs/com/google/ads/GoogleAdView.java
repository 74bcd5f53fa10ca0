/*
 * Stand-in for the AdSense for mobile apps view, which no registry serves. It keeps the ad settings
 * the game gives and shows no ad.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GoogleAdView extends View {
	private AdSenseSpec mSpec = null;

	public GoogleAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoRefreshSeconds(int seconds) {
	}

	public void showAds(AdSenseSpec spec) {
		mSpec = spec;
	}
}
