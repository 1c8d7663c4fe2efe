/* Stand-in for the Google Mobile Ads SDK (AdMob; no ad service here): answers loads with plain placeholder ads. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final AdListener[] listener = new AdListener[1];
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) { listener[0] = adListener; }

    public void loadAd(AdRequest request) {
        request.answer(listener, new Runnable() {
            public void run() { loaded = true; }
        });
    }

    public boolean isLoaded() { return loaded; }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener[0] != null) {
            listener[0].onAdOpened();
            listener[0].onAdClosed();
        }
    }
}
