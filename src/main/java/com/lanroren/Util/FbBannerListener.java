/*
 * Places a Facebook banner in its container once it loads and makes the container visible. The
 * parent check prevents adding it twice. On any Facebook error it falls back to an AdMob banner in
 * the same container through AdManager.loadAdMobBanner. Exceptions from addView are printed, and
 * clicks are ignored.
 */
package com.lanroren.Util;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

final class FbBannerListener implements AdListener {
    final Context context;
    final RelativeLayout container;
    final AdView adView;

    FbBannerListener(Context context, RelativeLayout container, AdView adView) {
        this.context = context;
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        AdManager.loadAdMobBanner(context, container);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            if (adView.getParent() != container) {
                container.setVisibility(View.VISIBLE);
                container.addView(adView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
