/*
 * Handles the eighth native slot, which feeds a NotificationAdapter at a fixed position. On a
 * Facebook error it hands the same adapter and position to AppnextAdManager. On load it converts
 * the ad with AdUtils.fromFacebookAd and inserts it at the stored position. Conversion or insert
 * failures are swallowed, so the list stays unchanged.
 */
package com.lanroren.Util;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.lanroren.app.adapter.NotificationAdapter;
import com.lanroren.app.model.CustomNativeAd;

class EighthListAdListener implements AdListener {
    final AdManager manager;
    final Context context;
    final NotificationAdapter adapter;
    final int position;

    EighthListAdListener(AdManager manager, Context context,
            NotificationAdapter adapter, int position) {
        this.manager = manager;
        this.context = context;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        AppnextAdManager.getInstance().loadEighthListAds(context, adapter, position);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ads replaced by a later loadEighthListNativeAd call no longer match the field, so their
        // callbacks insert nothing.
        if (ad == manager.eighthListNativeAd) {
            try {
                CustomNativeAd nativeAd = AdUtils
                        .fromFacebookAd(manager.eighthListNativeAd);
                adapter.insertAdAt(nativeAd, position);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
