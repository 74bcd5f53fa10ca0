/*
 * Stand-in for the AdSense for mobile apps ad request settings, which no registry serves. No ad is
 * requested, so the settings are taken and not kept.
 */
package com.google.ads;

public class AdSenseSpec {
	public enum AdType {TEXT_IMAGE}

	public enum ExpandDirection {TOP, BOTTOM}

	public AdSenseSpec(String clientId) {
	}

	public AdSenseSpec setCompanyName(String companyName) {
		return this;
	}

	public AdSenseSpec setAppName(String appName) {
		return this;
	}

	public AdSenseSpec setAdType(AdType adType) {
		return this;
	}

	public AdSenseSpec setChannel(String channel) {
		return this;
	}

	public AdSenseSpec setExpandDirection(ExpandDirection expandDirection) {
		return this;
	}

	public void setAdTestEnabled(boolean enabled) {
	}
}
