/*
 * Takes a batch of ads from the Appnext SDK and adds one to a PostListAdapter3 feed. If
 * owner.listAdTwo is set and the batch is not empty, one ad is picked at the index
 * owner.nextRandom(size), wrapped by AdUtils.fromAppnextAd with listAdTwo, and appended or
 * inserted. Load errors are only logged.
 */
package com.lanroren.Util;

import android.util.Log;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.lanroren.app.adapter.PostListAdapter3;
import com.lanroren.app.model.CustomNativeAd;

import java.util.ArrayList;

class SecondAdListener implements AppnextAPI.AppnextAdListener {
    final AppnextAdManager owner;
    final boolean fromPagination;
    final PostListAdapter3 adapter;

    SecondAdListener(AppnextAdManager owner, boolean fromPagination, PostListAdapter3 adapter) {
        this.owner = owner;
        this.fromPagination = fromPagination;
        this.adapter = adapter;
    }

    @Override
    public void onAdsLoaded(ArrayList<AppnextAd> result) {
        // If the batch is null or empty, or listAdTwo is null, the batch is dropped without any
        // message.
        if (owner.listAdTwo != null && result != null && result.size() > 0) {
            // result.get needs nextRandom(size) to return 0 to size-1. With 6 ads that is an index
            // from 0 to 5.
            CustomNativeAd ad = AdUtils.fromAppnextAd(result.get(owner.nextRandom(result.size())), owner.listAdTwo);
            // fromPagination true calls appendAd, false calls insertAd.
            if (fromPagination) adapter.appendAd(ad);
            else adapter.insertAd(ad);
        }
    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
