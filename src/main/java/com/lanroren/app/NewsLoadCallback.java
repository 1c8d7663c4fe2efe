/*
 * Handles the first-page response for NewsFragment. On status "200" it unwraps the payload, fills
 * AppUtils.wishlistNewsItems through loadWishlistFeed, saves a copy for offline use and calls
 * showItems. Any other status, or any exception while parsing, shows the fragment's retry layout.
 */
package com.lanroren.app;

import android.os.Bundle;
import android.view.View;

import com.lanroren.Util.AppUtils;
import com.lanroren.Util.BundleCallback;
import com.lanroren.Util.SaveOfflineDataTask;

import java.util.ArrayList;

import org.json.JSONObject;

class NewsLoadCallback implements BundleCallback<String> {

    /**
     * Held so the response can update this fragment's views and shared list once the request
     * completes.
     */
    final NewsFragment fragment;

    NewsLoadCallback(NewsFragment fragment) {

        this.fragment = fragment;
    }


    @Override
    public void onBundleResult(Bundle result) {
        String responseCode = result.getString(CommonUtils.statusCodeKey);
        String responseString = result.getString(CommonUtils.responseBodyKey);

        // Hidden before the status check, so the spinner disappears on success and on failure
        // alike.
        fragment.progressBar.setVisibility(View.GONE);

        if (responseCode.equalsIgnoreCase("200")) {
            JSONObject dataObject;

            try {
                dataObject = new JSONObject(responseString);
                String newsWrapper;

                // Compressed data under compressedDtoKey takes precedence over plain newsPayloadKey.
                if (dataObject.has(CommonUtils.compressedDtoKey)) {

                    String jsonString = dataObject.getString(CommonUtils.compressedDtoKey);
                    newsWrapper = AppUtils.decompressGzip(jsonString);
                } else {

                    newsWrapper = dataObject.getString(CommonUtils.newsPayloadKey);

                }

                // Fills AppUtils.wishlistNewsItems, which both the save task below and showItems read,
                // so it must run first.
                AppUtils.loadWishlistFeed(fragment.getActivity(), newsWrapper, "news");

                // The save task gets its own ArrayList snapshot, so pages appended to the shared
                // list later do not change what is being saved. It is stored under ("news", true),
                // the pair NewsFragment.loadOfflineData reads.
                SaveOfflineDataTask task = new SaveOfflineDataTask(
                        fragment.getActivity(),
                        new ArrayList<>(AppUtils.wishlistNewsItems),
                        "news",
                        true);
                task.execute();

                fragment.showItems();

            } catch (Exception e) {
                // Any failure in decoding, parsing or filling the list leaves the fragment on its
                // retry layout.
                fragment.timeoutLayout.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }

        } else
            fragment.timeoutLayout.setVisibility(View.VISIBLE);

    }
}
