package com.lanroren.Util;

import android.util.Log;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.lanroren.app.adapter.PostListAdapter2;
import com.lanroren.app.model.CustomNativeAd;

import java.util.ArrayList;

/**
 * Adds one ad, picked at random from a loaded batch and built with owner.listAdSix, to a
 * PostListAdapter2.
 */
class SixthAdListener implements AppnextAPI.AppnextAdListener {
    final AppnextAdManager owner;
    final boolean prepend;
    final PostListAdapter2 listener;

    SixthAdListener(AppnextAdManager owner, boolean prepend, PostListAdapter2 listener) {
        this.owner = owner;
        this.prepend = prepend;
        this.listener = listener;
    }

    @Override
    public void onAdsLoaded(ArrayList<AppnextAd> result) {
        // A null or empty batch, or a null listAdSix, adds nothing. nextRandom must return an
        // index below size.
        if (owner.listAdSix != null && result != null && result.size() > 0) {
            CustomNativeAd ad = AdUtils.fromAppnextAd(result.get(owner.nextRandom(result.size())), owner.listAdSix);
            // prepend true inserts near the bottom, false near the top.
            if (prepend) listener.insertAdNearBottom(ad);
            else listener.insertAdNearTop(ad);
        }
    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
