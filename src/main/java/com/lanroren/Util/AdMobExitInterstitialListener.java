package com.lanroren.Util;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the exit AdMob interstitial once it has loaded, when show was asked for before.
 */
final class AdMobExitInterstitialListener extends AdListener {
    @Override
    public void onAdLoaded() {
        AdManager.adMobExitInterstitialAd.show();
    }
}
