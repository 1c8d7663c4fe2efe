package com.lanroren.Util;

import android.util.Log;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.lanroren.app.adapter.PostListAdapter3;
import com.lanroren.app.model.CustomNativeAd;

import java.util.ArrayList;

/**
 * Adds one ad, picked at random from a loaded batch and built with owner.listAdTwo, to a
 * PostListAdapter3.
 */
class SecondAdListener implements AppnextAPI.AppnextAdListener {
    final AppnextAdManager owner;
    final boolean prepend;
    final PostListAdapter3 listener;

    SecondAdListener(AppnextAdManager owner, boolean prepend, PostListAdapter3 listener) {
        this.owner = owner;
        this.prepend = prepend;
        this.listener = listener;
    }

    @Override
    public void onAdsLoaded(ArrayList<AppnextAd> result) {
        // A null or empty batch, or a null listAdTwo, adds nothing. nextRandom must return an
        // index below size.
        if (owner.listAdTwo != null && result != null && result.size() > 0) {
            CustomNativeAd ad = AdUtils.fromAppnextAd(result.get(owner.nextRandom(result.size())), owner.listAdTwo);
            // prepend true calls appendAd, false calls insertAd.
            if (prepend) listener.appendAd(ad);
            else listener.insertAd(ad);
        }
    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
