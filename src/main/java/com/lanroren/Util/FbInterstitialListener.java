package com.lanroren.Util;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * The back-press interstitial from Audience Network: on error the AdMob one is loaded and the next
 * show goes to it.
 */
final class FbInterstitialListener implements InterstitialAdListener {
    final Context context;

    FbInterstitialListener(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        AdManager.pendingInterstitial = true;
        AdManager.loadAdMobInterstitial(context);
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
