/*
 * Receives the result of an Appnext ad request and, when ads arrive, renders one of them into a
 * container view. On success it clears the container, inflates the native ad layout into it and
 * picks an ad at the index returned by the owner's nextRandom. It then converts that ad with
 * AdUtils.fromAppnextAd, using the owner's detailAd, and binds it to the views through
 * AdUtils.bindAdViews.
 */
package com.lanroren.Util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.lanroren.app.R;
import com.lanroren.app.model.CustomNativeAd;

import java.util.ArrayList;

class AppnextAdLoadListener implements AppnextAPI.AppnextAdListener {
	final AppnextAdManager owner;
	final Context context;
	final RelativeLayout container;
	final DisplayImageOptions displayOptions;
	final ImageLoader imageLoader;

	AppnextAdLoadListener(AppnextAdManager owner, Context context, RelativeLayout container, DisplayImageOptions displayOptions, ImageLoader imageLoader) {
		this.owner = owner;
		this.context = context;
		this.container = container;
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
	}

	@Override
	public void onAdsLoaded(ArrayList<AppnextAd> list) {
		// Nothing is drawn when the owner has no detailAd or the list is null or empty, and the
		// container is left as it was.
		if (owner.detailAd == null || list == null || list.size() <= 0) {
		} else {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (container.getChildCount() > 0) {
				container.removeAllViews();
			}
			// With a non-null root, inflate attaches the layout to container and returns the root,
			// so adContainer is container itself.
			RelativeLayout adContainer = (RelativeLayout) inflater.inflate(R.layout.facebook_native_ad_layout, container);
			container.setVisibility(View.VISIBLE);

			AppnextAd appnextAd = list.get(owner.nextRandom(list.size()));
			CustomNativeAd ad = AdUtils.fromAppnextAd(appnextAd, owner.detailAd);
			AdUtils.bindAdViews(context, ad, adContainer, displayOptions, imageLoader);
		}

	}

	@Override
	public void onError(String error) {
		Log.e("error", error);
	}
}
