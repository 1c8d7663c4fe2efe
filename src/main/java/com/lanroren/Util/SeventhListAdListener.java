/*
 * Handles the seventh native slot for the side menu. There is no pagination flag, so a load always
 * goes to insertAdNearBottom. On a Facebook error, AppnextAdManager is asked for an ad for the
 * same adapter. Conversion or insert failures are swallowed, leaving the menu unchanged.
 */
package com.lanroren.Util;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.lanroren.app.adapter.SideMenuAdapter;
import com.lanroren.app.model.CustomNativeAd;

class SeventhListAdListener implements AdListener {
    final AdManager manager;
    final Context context;
    final SideMenuAdapter adapter;

    SeventhListAdListener(AdManager manager, Context context,
            SideMenuAdapter adapter) {
        this.manager = manager;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        AppnextAdManager.getInstance().loadSeventhListAds(context, adapter);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Because the seventh slot only reloads while its field is null, this match normally holds
        // for the single ad created for it.
        if (ad == manager.seventhListNativeAd) {
            try {
                CustomNativeAd nativeAd = AdUtils
                        .fromFacebookAd(manager.seventhListNativeAd);
                adapter.insertAdNearBottom(nativeAd);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
