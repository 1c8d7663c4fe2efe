/* Stand-in for the Appnext SDK (no ad service here): answers loads with plain placeholder ads. */
package com.appnext.appnextsdk.API;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class AppnextAPI {
    public interface AppnextAdListener {
        void onAdsLoaded(ArrayList<AppnextAd> ads);

        void onError(String error);
    }

    private AppnextAdListener listener;
    /** Clicks reported to the network. */
    public int clicks;

    public AppnextAPI(Context context, String placementId) {
    }

    public void setAdListener(AppnextAdListener adListener) { listener = adListener; }

    public void loadAds(final AppnextAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ArrayList<AppnextAd> ads = new ArrayList<AppnextAd>();
                for (int i = 1; i <= request.count; i++) ads.add(new AppnextAd("App " + i));
                if (listener != null) listener.onAdsLoaded(ads);
            }
        });
    }

    /**
     * Does nothing in this stub, while the SDK reports the impression to the ad network.
     */
    public void adImpression(AppnextAd ad) {
    }

    public void adClicked(AppnextAd ad) { clicks++; }
}
