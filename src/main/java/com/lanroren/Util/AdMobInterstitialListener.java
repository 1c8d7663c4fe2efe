package com.lanroren.Util;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the back-press AdMob interstitial once it has loaded, when show was asked for before.
 */
final class AdMobInterstitialListener extends AdListener {
    @Override
    public void onAdLoaded() {
        AdManager.adMobInterstitialAd.show();
    }
}
