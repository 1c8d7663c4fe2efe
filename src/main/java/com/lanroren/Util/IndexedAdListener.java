/*
 * Takes Appnext ad batches for a NotificationAdapter. If owner.listAdEight is set and the batch is
 * not empty, one ad is chosen through owner.nextRandom(size), wrapped with AdUtils.fromAppnextAd,
 * and passed to insertAdAt. Load errors are only logged.
 */
package com.lanroren.Util;

import android.util.Log;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.lanroren.app.adapter.NotificationAdapter;
import com.lanroren.app.model.CustomNativeAd;

import java.util.ArrayList;

/**
 * Adds one ad, built with owner.listAdEight, at the position fixed when the adapter was created.
 */
class IndexedAdListener implements AppnextAPI.AppnextAdListener {
    final AppnextAdManager owner;
    final NotificationAdapter adapter;
    /**
     * Set once at construction, so each loaded batch goes to this same index in the adapter.
     */
    final int position;

    IndexedAdListener(AppnextAdManager owner, NotificationAdapter adapter, int position) {
        this.owner = owner;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onAdsLoaded(ArrayList<AppnextAd> result) {
        if (owner.listAdEight != null && result != null && result.size() > 0) {
            // nextRandom(size) must stay within 0 to size-1 for result.get. With 2 ads that is 0
            // or 1.
            CustomNativeAd ad = AdUtils.fromAppnextAd(result.get(owner.nextRandom(result.size())), owner.listAdEight);
            adapter.insertAdAt(ad, position);
        }
    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
