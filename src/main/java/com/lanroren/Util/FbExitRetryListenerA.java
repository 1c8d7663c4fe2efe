package com.lanroren.Util;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Listens to a retried exit interstitial (A, and B through its subclass); a second failure is only logged, not retried.
 */
class FbExitRetryListenerA implements InterstitialAdListener {
    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("exitInterstitialAds", "retry error");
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
