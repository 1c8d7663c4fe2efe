/*
 * Takes Appnext ad batches for the side menu. If owner.listAdSeven is set and the batch is not
 * empty, one ad chosen through owner.nextRandom(size) is wrapped with AdUtils.fromAppnextAd and
 * inserted near the bottom of the SideMenuAdapter. Load errors are only logged.
 */
package com.lanroren.Util;

import android.util.Log;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.lanroren.app.adapter.SideMenuAdapter;
import com.lanroren.app.model.CustomNativeAd;

import java.util.ArrayList;

class SingleAdListener implements AppnextAPI.AppnextAdListener {
    final AppnextAdManager owner;
    final SideMenuAdapter adapter;

    SingleAdListener(AppnextAdManager owner, SideMenuAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onAdsLoaded(ArrayList<AppnextAd> result) {
        if (owner.listAdSeven != null && result != null && result.size() > 0) {
            // nextRandom(size) must return 0 to size-1 for result.get. A single ad means index 0.
            CustomNativeAd ad = AdUtils.fromAppnextAd(result.get(owner.nextRandom(result.size())), owner.listAdSeven);
            adapter.insertAdNearBottom(ad);
        }
    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
