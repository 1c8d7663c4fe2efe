package com.lanroren.Util;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.lanroren.app.adapter.PostListAdapter;
import com.lanroren.app.model.CustomNativeAd;

class FourthListAdListener implements AdListener {
    final AdManager manager;
    final Context context;
    final PostListAdapter adapter;
    final boolean fromPagination;

    FourthListAdListener(AdManager manager, Context context,
            PostListAdapter adapter, boolean fromPagination) {
        this.manager = manager;
        this.context = context;
        this.adapter = adapter;
        this.fromPagination = fromPagination;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // If Facebook fails, AppnextAdManager is tried for the same adapter and fromPagination flag.
        AppnextAdManager.getInstance().loadFourthListAds(context, adapter, fromPagination);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks from an ad that a later load has already replaced in
        // fourthListNativeAd.
        if (ad == manager.fourthListNativeAd) {
            try {
                CustomNativeAd nativeAd = AdUtils
                        .fromFacebookAd(manager.fourthListNativeAd);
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
