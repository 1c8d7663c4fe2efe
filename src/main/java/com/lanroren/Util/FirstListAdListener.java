package com.lanroren.Util;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.lanroren.app.adapter.PostListAdapter3;
import com.lanroren.app.model.CustomNativeAd;

class FirstListAdListener implements AdListener {
    final AdManager manager;
    final Context context;
    final PostListAdapter3 adapter;
    final boolean fromPagination;

    FirstListAdListener(AdManager manager, Context context,
            PostListAdapter3 adapter, boolean fromPagination) {
        this.manager = manager;
        this.context = context;
        this.adapter = adapter;
        this.fromPagination = fromPagination;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // If Facebook fails, AppnextAdManager is tried for the same adapter and fromPagination flag.
        AppnextAdManager.getInstance().loadListAds(context, adapter, fromPagination);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks from an ad that a later load has already replaced in
        // firstListNativeAd.
        if (ad == manager.firstListNativeAd) {
            try {
                CustomNativeAd nativeAd = AdUtils
                        .fromFacebookAd(manager.firstListNativeAd);
                // A next page appends and a first load inserts. Exceptions are swallowed, so a
                // failed conversion leaves the list unchanged.
                if (fromPagination)
                    adapter.appendAd(nativeAd);
                else
                    adapter.insertAd(nativeAd);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
