/*
 * Listens to the first Facebook exit interstitial, fbExitInterstitialA. Loads and errors are
 * logged. An error also calls AdManager.retryFbExitInterstitialA once, and that retry attaches a
 * different listener, so it does not loop back here. Exceptions from the retry are swallowed, and
 * the display, dismiss and click callbacks do nothing.
 */
package com.lanroren.Util;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class ExitInterstitialAdListener implements InterstitialAdListener {
    final Context context;

    ExitInterstitialAdListener(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("exitInterstitialAds", "error");
        try {
            AdManager.retryFbExitInterstitialA(context);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("exitInterstitialAds", "done");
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
