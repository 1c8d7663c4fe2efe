/*
 * Mutable holder for one native ad's texts and image fields together with the network object
 * behind it. Nothing ties key to the fields that are set, so a reader must check key or nullness
 * before using nativeAd or the Appnext pair.
 */
package com.lanroren.app.model;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.facebook.ads.NativeAd;

/**
 * A native ad as the lists show it, from Audience Network (key "facebook") or Appnext (key "appnext").
 */
public class CustomNativeAd {
	private String adTitle;
	private String adBody;
	private String adChoiceIcon;
	private String adCoverImage;
	private String adIcon;
	private String adCallToAction;
	private String key;
	/**
	 * Set for Audience Network ads. AdsTest's clickAd uses its nullness to choose between this
	 * object and the Appnext API when it counts clicks.
	 */
	private NativeAd nativeAd;
	/**
	 * The Appnext API object and the ad it supplied are stored as a pair. AdsTest reads the click
	 * count from this API object whenever nativeAd is null.
	 */
	private AppnextAPI appnextApi;
	private AppnextAd appnextAd;

	public String getAdTitle() {
		return adTitle;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public String getAdBody() {
		return adBody;
	}

	public void setAdBody(String adBody) {
		this.adBody = adBody;
	}

	public String getAdChoiceIcon() {
		return adChoiceIcon;
	}

	public void setAdChoiceIcon(String adChoiceIcon) {
		this.adChoiceIcon = adChoiceIcon;
	}

	public String getAdCoverImage() {
		return adCoverImage;
	}

	public void setAdCoverImage(String adCoverImage) {
		this.adCoverImage = adCoverImage;
	}

	public String getAdIcon() {
		return adIcon;
	}

	public void setAdIcon(String adIcon) {
		this.adIcon = adIcon;
	}

	public String getAdCallToAction() {
		return adCallToAction;
	}

	public void setAdCallToAction(String adCallToAction) {
		this.adCallToAction = adCallToAction;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public NativeAd getNativeAd() {
		return nativeAd;
	}

	public void setNativeAd(NativeAd nativeAd) {
		this.nativeAd = nativeAd;
	}

	public AppnextAPI getAppnextApi() {
		return appnextApi;
	}

	public void setAppnextApi(AppnextAPI appnextApi) {
		this.appnextApi = appnextApi;
	}

	public AppnextAd getAppnextAd() {
		return appnextAd;
	}

	public void setAppnextAd(AppnextAd appnextAd) {
		this.appnextAd = appnextAd;
	}
}
