/*
 * Handles a Facebook exit interstitial's callbacks, acting only on errors by switching to an AdMob
 * exit interstitial.
 */
package com.lanroren.Util;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class InterstitialListener implements InterstitialAdListener {
    final Context context;

    InterstitialListener(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // The pending flag is set before the AdMob load, so it stays set even when that load
        // throws, and the exception is only printed.
        AdManager.pendingExitInterstitial = true;
        try {
            AdManager.loadAdMobExitInterstitial(context);
        }catch (Exception ignore){
            ignore.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        //no implementation
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        //no implementation
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        //no implementation
    }
}
