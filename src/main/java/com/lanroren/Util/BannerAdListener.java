/*
 * Reacts to a Facebook banner load by attaching the banner to its target layout, or on error by
 * asking AdManager to load an AdMob banner into the same layout instead.
 */
package com.lanroren.Util;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

final class BannerAdListener implements AdListener {
    final Context context;

    final RelativeLayout layout;

    final AdView adView;

    BannerAdListener(Context context, RelativeLayout layout, AdView adView) {
        this.context = context;
        this.layout = layout;
        this.adView = adView;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        AdManager.loadSecondAdMobBanner(context, layout);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Any exception while showing or attaching the banner is printed and swallowed rather than
        // thrown from the ad SDK's callback.
        try{
            /* A view can have only one parent, so the adView is added
            only if it is not already in this layout.
             */
            if (adView.getParent() != layout){
                layout.setVisibility(View.VISIBLE);
                layout.addView(adView);
            }
        }catch(Exception ignore){
            ignore.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

}
