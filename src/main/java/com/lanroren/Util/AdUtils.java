/*
 * Converts Appnext and Facebook native ads into a common CustomNativeAd and fills a shared ad
 * layout from it. The key set by each converter, "appnext" or CommonUtils.facebookKey, is what
 * bindAdViews later compares to choose between the Facebook media view with its interaction
 * registration and the Appnext cover image with impression and click reporting. Each converter
 * builds a new object that carries the SDK ad, and for Appnext its API handle, to the binding
 * step.
 */
package com.lanroren.Util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.lanroren.app.CommonUtils;
import com.lanroren.app.R;
import com.lanroren.app.model.CustomNativeAd;

public class AdUtils {

	/**
	 * Appnext supplies no ad-choices icon or call-to-action text here, so the choice icon is left
	 * null and the button text is fixed to "Install"; the Appnext branch of bindAdViews hides the
	 * choice view anyway.
	 */
	public static CustomNativeAd fromAppnextAd(AppnextAd appnextAd, AppnextAPI api){
		CustomNativeAd customAd = new CustomNativeAd();
		customAd.setAdTitle(appnextAd.getAdTitle());
		customAd.setAdBody(appnextAd.getAdDescription());
		customAd.setAdChoiceIcon(null);
		customAd.setAdCoverImage(appnextAd.getWideImageURL());
		customAd.setAdIcon(appnextAd.getImageURL());
		customAd.setAdCallToAction("Install");
		customAd.setKey("appnext");
		customAd.setAppnextAd(appnextAd);
		customAd.setAppnextApi(api);
		return customAd;
	}
	
	/**
	 * Every image field takes the URL of the image object returned by the SDK ad, and the ad
	 * itself is kept so bindAdViews can hand it to the MediaView and register the view.
	 */
	public static CustomNativeAd fromFacebookAd(NativeAd facebookNativeAd){
		CustomNativeAd customAd = new CustomNativeAd();
		customAd.setAdTitle(facebookNativeAd.getAdTitle());
		customAd.setAdBody(facebookNativeAd.getAdBody());
		customAd.setAdChoiceIcon(facebookNativeAd.getAdChoicesIcon().getUrl());
		customAd.setAdCoverImage(facebookNativeAd.getAdCoverImage().getUrl());
		customAd.setAdIcon(facebookNativeAd.getAdIcon().getUrl());
		customAd.setAdCallToAction(facebookNativeAd.getAdCallToAction());
		customAd.setKey(CommonUtils.facebookKey);
		customAd.setNativeAd(facebookNativeAd);
		return customAd;
	}
	
	/**Check whether the given ad flag is enabled.
	 */
	public static boolean isAdEnabled(Context context, String flag){
		// Reads the flag through getBoolean, not the default-true getter used by shouldLoadAd.
		return PrefsUtil.getBoolean(context, flag);
	}
	
	/**Bind the native ad to its views.
	 */
	public static void bindAdViews(Context context, CustomNativeAd adItem, RelativeLayout adView, DisplayImageOptions displayOptions, ImageLoader imageLoader){
		String title = adItem.getAdTitle();
		String description = adItem.getAdBody();
		String coverImagePath = adItem.getAdCoverImage();
		String choiceImagePath = adItem.getAdChoiceIcon();
		String iconPath = adItem.getAdIcon();
		String cta = adItem.getAdCallToAction();
		
		MediaView facebookMediaView = (MediaView) adView.findViewById(R.id.mediaView);
		TextView titleView = (TextView) adView.findViewById(R.id.nativeAdTitle);
		TextView descriptionView = (TextView) adView.findViewById(R.id.nativeAdBody);
		ImageView coverIconView = (ImageView) adView.findViewById(R.id.adCoverIcon);
		ImageView iconView = (ImageView) adView.findViewById(R.id.nativeAdIcon);
		ImageView choiceImageView = (ImageView) adView.findViewById(R.id.nativeAdChoiceIcon);
		TextView ctaView = (TextView) adView.findViewById(R.id.nativeAdCallToAction);
		
		// Title, body and icon are set only when present, leaving the layout's existing content
		// otherwise, while the call-to-action text is set even when null.
		if(title!=null) titleView.setText(title);
		if(description!=null) descriptionView.setText(description);
		if(iconPath!=null) imageLoader.displayImage(iconPath, iconView, displayOptions, new FadeInImageListener());
		ctaView.setText(cta);
		
		// Keys are compared ignoring case; an ad with any other key gets only the text and icon
		// above, and the three image views keep their current visibility.
		if(adItem.getKey().equalsIgnoreCase(CommonUtils.facebookKey)){
			facebookMediaView.setVisibility(View.VISIBLE);
			coverIconView.setVisibility(View.GONE);
			choiceImageView.setVisibility(View.VISIBLE);
			imageLoader.displayImage(choiceImagePath, choiceImageView, displayOptions, new FadeInImageListener());
			facebookMediaView.setNativeAd(adItem.getNativeAd());
			adItem.getNativeAd().registerViewForInteraction(adView);
		}else if(adItem.getKey().equalsIgnoreCase("appnext")){
			facebookMediaView.setVisibility(View.GONE);
			coverIconView.setVisibility(View.VISIBLE);
			choiceImageView.setVisibility(View.GONE);
			imageLoader.displayImage(coverImagePath, coverIconView, displayOptions, new FadeInImageListener());
			// An impression is reported on every call, so binding the same Appnext ad again
			// reports again.
			adItem.getAppnextApi().adImpression(adItem.getAppnextAd());
			adView.setOnClickListener(new AdClickListener(context, adItem));
		}
	}
}
