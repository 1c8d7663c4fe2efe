/* Stand-in for the Facebook Audience Network SDK (no ad service here): answers loads with plain placeholder ads. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final AdListener[] listener = new AdListener[1];
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) { listener[0] = adListener; }

    public void loadAd() {
        AdSettings.answer(this, listener, new Runnable() {
            public void run() { loaded = true; }
        });
    }

    public boolean isAdLoaded() { return loaded; }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        // Dismissal follows display at once here, while the SDK waits until the user closes the
        // ad.
        if (listener[0] != null) {
            ((InterstitialAdListener) listener[0]).onInterstitialDisplayed(this);
            ((InterstitialAdListener) listener[0]).onInterstitialDismissed(this);
        }
        return true;
    }
}
