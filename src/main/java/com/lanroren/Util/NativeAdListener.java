/*
 * Shows a loaded Facebook native ad in the detail layout, or on error asks the Appnext manager to
 * load its detail ad into the same layout with the same image options.
 */
package com.lanroren.Util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.lanroren.app.R;
import com.lanroren.app.model.CustomNativeAd;

class NativeAdListener implements AdListener {
    final AdManager adManager;

    final Context context;

    final RelativeLayout layout;

    final DisplayImageOptions displayOptions;

    final ImageLoader imageLoader;

    NativeAdListener(AdManager adManager, Context context,
                     RelativeLayout layout, DisplayImageOptions displayOptions, ImageLoader imageLoader) {
        this.adManager = adManager;
        this.context = context;
        this.layout = layout;
        this.displayOptions = displayOptions;
        this.imageLoader = imageLoader;
    }

    @Override
    public void onError(Ad ad, AdError error) {
    	AppnextAdManager.getInstance().loadDetailNativeAd(context, layout, displayOptions, imageLoader);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Callbacks for any ad other than the manager's current detailNativeAd are ignored.
        if (ad == adManager.detailNativeAd) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Clearing old children first keeps only one ad layout inside it when this runs again.
            if (layout.getChildCount()>0){
                layout.removeAllViews();
            }
            // With a non-null root, inflate attaches the new layout to it and returns the root
            // itself, so adView is layout and bindAdViews looks its views up among the layout's
            // children.
            RelativeLayout adView = (RelativeLayout) inflater
                    .inflate(R.layout.facebook_native_ad_layout,
                            layout);
            layout.setVisibility(View.VISIBLE);
            CustomNativeAd activeAd = AdUtils.fromFacebookAd(adManager.detailNativeAd);
            AdUtils.bindAdViews(context, activeAd, adView, displayOptions, imageLoader);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
