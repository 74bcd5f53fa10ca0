/*
 * Stand-in for the AdSense for mobile apps ad request settings, which no registry serves.
 */
package com.google.ads;

public class AdSenseSpec {
	public enum AdType {TEXT_IMAGE}

	public enum ExpandDirection {TOP, BOTTOM}

	private final String mClientId;
	private String mCompanyName = null;
	private String mAppName = null;
	private String mChannel = null;
	private AdType mAdType = null;
	private ExpandDirection mExpandDirection = null;
	private boolean mAdTestEnabled = false;

	public AdSenseSpec(String clientId) {
		mClientId = clientId;
	}

	public AdSenseSpec setCompanyName(String companyName) {
		mCompanyName = companyName;
		return this;
	}

	public AdSenseSpec setAppName(String appName) {
		mAppName = appName;
		return this;
	}

	public AdSenseSpec setAdType(AdType adType) {
		mAdType = adType;
		return this;
	}

	public AdSenseSpec setChannel(String channel) {
		mChannel = channel;
		return this;
	}

	public AdSenseSpec setExpandDirection(ExpandDirection expandDirection) {
		mExpandDirection = expandDirection;
		return this;
	}

	public void setAdTestEnabled(boolean enabled) {
		mAdTestEnabled = enabled;
	}
}
