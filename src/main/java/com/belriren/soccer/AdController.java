/*
 * Shows text-and-image AdSense ads in the layout view with id ad_area, through one shared INSTANCE
 * that the static helpers use. initAdArea and the one-argument show look that view up and pass it
 * to the three-argument show, which makes it visible and starts ads. showAd only toggles the
 * visibility of the same view and requests nothing.
 */
package com.belriren.soccer;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.util.Random;

public class AdController implements Ad {
    public AdController() {
		super();
	}

	private static Random _randomSrc = new Random();

	private final static String[] KEYWORDS = {"football", "sport"};

	public final static String APP_NAME     = "Crazy Soccer";
	public final static String COMPANY_NAME = "examplegames";
	public final static String CHANNEL_ID   = "YOUR_CHANNEL_ID";
	public final static String CLIENT_ID    = "ca-mb-app-pub-YOUR_PUBLISHER_ID";
	
	
    public static final AdController INSTANCE = new AdController();

    /**
     * Hides with GONE rather than INVISIBLE, so the ad area stops taking layout space; does
     * nothing if the current layout has no ad_area view.
     */
    public static void showAd(Activity activity, boolean show) {
    	View view = activity.findViewById(R.id.ad_area);
    	if (view != null) {
    		view.setVisibility(show ? View.VISIBLE : View.GONE);
    	}
    }

    public static void initAdArea(final Activity activity, boolean up) {
    	INSTANCE.show(activity, up);
    }
    
    public void show(final Activity activity, boolean up) {
        // The cast fails at runtime if ad_area is some other view type; a missing view gives null,
        // which the overload below ignores.
        GoogleAdView googleAdView = (GoogleAdView)activity.findViewById(R.id.ad_area);
        show(activity, googleAdView, up);        
	}

    @Override
	public void show(Activity activity, GoogleAdView googleAdView, boolean up) {
        if (googleAdView != null) {
            googleAdView.setVisibility(View.VISIBLE);
            String randomKeyword = KEYWORDS[_randomSrc.nextInt(KEYWORDS.length)];
            // up selects which way an expanded ad grows: TOP when true, BOTTOM otherwise.
            AdSenseSpec adSenseSpec = new AdSenseSpec(CLIENT_ID)
                    .setCompanyName(COMPANY_NAME)
                    .setAppName(APP_NAME)
                    .setAdType(AdSenseSpec.AdType.TEXT_IMAGE)
                    .setChannel(CHANNEL_ID)
                    .setExpandDirection(up ? AdSenseSpec.ExpandDirection.TOP : AdSenseSpec.ExpandDirection.BOTTOM);

            adSenseSpec.setAdTestEnabled(false);
            // 60 * 3 = 180 seconds between automatic ad refreshes.
            googleAdView.setAutoRefreshSeconds(60 * 3);
            googleAdView.showAds(adSenseSpec);
        }
	}

}
