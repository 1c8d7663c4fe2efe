/*
 * Unwraps a page response as either a gzip payload or a plain one. It hands the result to
 * AppUtils.updateWishlistFeed, then lets NewsFragment notify its adapter.
 */
package com.lanroren.app;

import android.os.Bundle;

import com.lanroren.Util.AppUtils;
import com.lanroren.Util.BundleCallback;

import org.json.JSONObject;

/**
 * Appends a further page for NewsFragment, of the category that was passed to loadMore.
 */
class NewsResultSaveCallback implements BundleCallback<String> {

    final NewsFragment fragment;
    final String category;

    NewsResultSaveCallback(NewsFragment fragment, String category) {

        this.fragment = fragment;
        this.category = category;
    }


    @Override
    public void onBundleResult(Bundle result) {
        // Reset before the status is checked, so a failed or non-200 response still lets the next
        // scroll to the end request the page again.
        fragment.canLoadMore.set(true);
        String responseCode = result.getString(CommonUtils.statusCodeKey);
        String responseString = result.getString(CommonUtils.responseBodyKey);
        boolean success = responseCode.equalsIgnoreCase("200");

        try {
            if (success) {

                JSONObject dataObject = new JSONObject(responseString);
                String newsWrapper;

                if (dataObject.has(CommonUtils.compressedDtoKey)) {
                    String jsonString = dataObject.getString(CommonUtils.compressedDtoKey);
                    newsWrapper = AppUtils.decompressGzip(jsonString);
                } else
                    newsWrapper = dataObject.getString(CommonUtils.newsPayloadKey);

                // onMoreLoaded runs only if updateWishlistFeed returned without throwing.
                AppUtils.updateWishlistFeed(fragment.getActivity(), newsWrapper, category);
                fragment.onMoreLoaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
