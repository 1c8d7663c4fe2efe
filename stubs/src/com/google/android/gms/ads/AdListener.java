/* Stand-in for the Google Mobile Ads SDK (AdMob; no ad service here): answers loads with plain placeholder ads. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
