/*
 * Adds an AdMob banner to its container once the ad loads and makes the container visible. The
 * parent check stops a repeated onAdLoaded from adding the view twice. If the view already has
 * another parent, addView throws, and the exception is printed instead of thrown.
 */
package com.lanroren.Util;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

final class AdMobBannerListener extends AdListener {
    final AdView adView;
    final RelativeLayout container;

    AdMobBannerListener(AdView adView, RelativeLayout container) {
        this.adView = adView;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        try {
            if (adView.getParent() != container) {
                container.setVisibility(View.VISIBLE);
                container.addView(adView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
