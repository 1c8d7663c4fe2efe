/*
 * Re-enables paging as soon as a page response arrives. On a 200 it unpacks the body, compressed
 * or plain, merges it into the feed and tells the fragment that more items loaded.
 */
package com.lanroren.app;

import android.os.Bundle;

import com.lanroren.Util.BundleCallback;

import org.json.JSONObject;

import static com.lanroren.Util.AppUtils.decompressGzip;
import static com.lanroren.Util.AppUtils.updateWishlistFeed;

/**
 * Handles responses for later pages and merges them into the wishlist feed of category.
 */
class ResultSaveCallback implements BundleCallback<String> {

    final TricksFragment fragment;
    final String category;

    ResultSaveCallback(TricksFragment fragment, String category) {
        this.fragment = fragment;
        this.category = category;
    }

    public void onBundleResult(Bundle bundle) {
        // Set before the status check, so a failed or non-200 page still lets the scroll listener
        // request again.
        fragment.canLoadMore.set(true);
        String responseCode = bundle.getString(CommonUtils.statusCodeKey);
        String responseTxt = bundle.getString(CommonUtils.responseBodyKey);
        boolean success = responseCode.equalsIgnoreCase("200");

        try {
            if (success) {
                JSONObject responseObj = new JSONObject(responseTxt);
                String responseText;
                // Same choice as for the first page: the gzip payload under compressedDtoKey takes
                // precedence over newsPayloadKey.
                if (responseObj.has(CommonUtils.compressedDtoKey)) {
                    responseText = decompressGzip(responseObj.getString(CommonUtils.compressedDtoKey));
                } else {
                    responseText = responseObj.getString(CommonUtils.newsPayloadKey);
                }
                // onMoreLoaded runs only after the merge succeeds. Any exception skips it and is
                // only printed.
                updateWishlistFeed(fragment.getActivity(), responseText, category);
                fragment.onMoreLoaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
