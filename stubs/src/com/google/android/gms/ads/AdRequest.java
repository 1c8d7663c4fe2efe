/* Stand-in for the Google Mobile Ads SDK (AdMob; no ad service here): answers loads with plain placeholder ads. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }

    /** Answers a load later on the main thread, through the listener set by then. */
    void answer(final AdListener[] listener, final Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded.run();
                if (listener[0] != null) listener[0].onAdLoaded();
            }
        });
    }
}
