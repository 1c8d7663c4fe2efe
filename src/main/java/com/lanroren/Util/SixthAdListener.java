/*
 * Takes Appnext ad batches for a PostListAdapter2 feed. If owner.listAdSix is set and the batch is
 * not empty, one ad chosen through owner.nextRandom(size) is wrapped with AdUtils.fromAppnextAd.
 * It is then placed near the bottom or near the top of the list. Load errors are only logged.
 */
package com.lanroren.Util;

import android.util.Log;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.lanroren.app.adapter.PostListAdapter2;
import com.lanroren.app.model.CustomNativeAd;

import java.util.ArrayList;

class SixthAdListener implements AppnextAPI.AppnextAdListener {
    final AppnextAdManager owner;
    final boolean fromPagination;
    final PostListAdapter2 adapter;

    SixthAdListener(AppnextAdManager owner, boolean fromPagination, PostListAdapter2 adapter) {
        this.owner = owner;
        this.fromPagination = fromPagination;
        this.adapter = adapter;
    }

    @Override
    public void onAdsLoaded(ArrayList<AppnextAd> result) {
        // If the batch is null or empty, or listAdSix is null, the batch is dropped without any
        // message.
        if (owner.listAdSix != null && result != null && result.size() > 0) {
            // result.get needs nextRandom(size) to return 0 to size-1. With 3 ads that is an index
            // from 0 to 2.
            CustomNativeAd ad = AdUtils.fromAppnextAd(result.get(owner.nextRandom(result.size())), owner.listAdSix);
            // fromPagination true inserts near the bottom, false near the top.
            if (fromPagination) adapter.insertAdNearBottom(ad);
            else adapter.insertAdNearTop(ad);
        }
    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
