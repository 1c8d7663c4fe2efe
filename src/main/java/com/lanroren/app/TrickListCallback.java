package com.lanroren.app;

import android.os.Bundle;
import android.view.View;

import com.lanroren.Util.BundleCallback;
import com.lanroren.Util.SaveOfflineDataTask;

import java.util.ArrayList;

import org.json.JSONObject;

import static com.lanroren.Util.AppUtils.decompressGzip;
import static com.lanroren.Util.AppUtils.loadWishlistFeed;
import static com.lanroren.Util.AppUtils.wishlistTricksItems;

/**
 * Handles the first tricks page response. Any non-200 code or parse failure shows timeoutLayout
 * instead of items.
 */
class TrickListCallback implements BundleCallback<String> {

    final TricksFragment fragment;

    TrickListCallback(TricksFragment fragment) {
        this.fragment = fragment;
    }

    public void onBundleResult(Bundle bundle) {

        String responseCode = bundle.getString(CommonUtils.statusCodeKey);
        String responseTxt = bundle.getString(CommonUtils.responseBodyKey);
        // The spinner is hidden before the code check, so it goes away on success and on failure
        // alike.
        fragment.progressBar.setVisibility(View.GONE);
        if (responseCode.equalsIgnoreCase("200")) {

            try {
                JSONObject responseObj = new JSONObject(responseTxt);
                String responseText;
                // Compressed data wins: when both keys exist, compressedDtoKey is gzip-decoded
                // and newsPayloadKey is ignored.
                if (responseObj.has(CommonUtils.compressedDtoKey)) {
                    responseText = decompressGzip(responseObj.getString(CommonUtils.compressedDtoKey));
                } else {
                    responseText = responseObj.getString(CommonUtils.newsPayloadKey);
                }
                loadWishlistFeed(fragment.getActivity(), responseText, "tricks");
                // The copy takes wishlistTricksItems as it stands after loadWishlistFeed, so later changes
                // to the static list don't reach the background save.
                new SaveOfflineDataTask(fragment.getActivity(), new ArrayList<>(wishlistTricksItems), "tricks", true).execute();
                fragment.showItems();
            } catch (Exception e) {
                fragment.timeoutLayout.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        } else {
            fragment.timeoutLayout.setVisibility(View.VISIBLE);
        }
    }
}
