/* Stand-in for the Facebook Audience Network SDK (no ad service here): answers loads with plain placeholder ads. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdSettings {
    /** Set by tests only: while true, every load answers with an error. */
    public static boolean failLoads;

    public static void addTestDevice(String deviceId) {
    }

    /** Answers a load the way the SDK does, later on the main thread, through the listener set by then. */
    static void answer(final Ad ad, final AdListener[] listener, final Runnable loaded) {
        final boolean fail = failLoads;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener[0] == null) return;
                if (fail) listener[0].onError(ad, new AdError());
                else { loaded.run(); listener[0].onAdLoaded(ad); }
            }
        });
    }
}
