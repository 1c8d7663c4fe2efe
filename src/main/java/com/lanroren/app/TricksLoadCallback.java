/*
 * Handles the first-page response for HomeTricksFragment. On status "200" it unwraps the payload,
 * fills AppUtils.tricksItems through loadFeedJson, saves a copy for offline use and calls
 * showItems. Any other status, or any exception while parsing, shows the retry layout.
 */
package com.lanroren.app;

import android.os.Bundle;
import android.view.View;

import com.lanroren.Util.AppUtils;
import com.lanroren.Util.BundleCallback;
import com.lanroren.Util.SaveOfflineDataTask;

import java.util.ArrayList;

import org.json.JSONObject;

class TricksLoadCallback implements BundleCallback<String> {

    final HomeTricksFragment fragment;

    TricksLoadCallback(HomeTricksFragment fragment) {

        this.fragment = fragment;
    }


    @Override
    public void onBundleResult(Bundle result) {
        String responseCode = result.getString(CommonUtils.statusCodeKey);
        String responseString = result.getString(CommonUtils.responseBodyKey);

        // Hidden before the status check, so the spinner disappears on every outcome.
        fragment.progressBar.setVisibility(View.GONE);

        if (responseCode.equalsIgnoreCase("200")) {
            JSONObject dataObject;

            String newsWrapper;
            try {
                dataObject = new JSONObject(responseString);

                // The payload is gzip-compressed under compressedDtoKey or plain under
                // newsPayloadKey. If both keys are present, the compressed one is used.
                if (dataObject.has(CommonUtils.compressedDtoKey)) {

                    String jsonString = dataObject.getString(CommonUtils.compressedDtoKey);
                    newsWrapper = AppUtils.decompressGzip(jsonString);
                } else {

                    newsWrapper = dataObject.getString(CommonUtils.newsPayloadKey);

                }

                // Must run before the snapshot and before showItems, because both read
                // AppUtils.tricksItems, and showItems does not check it for null or empty.
                AppUtils.loadFeedJson(fragment.getActivity(), newsWrapper, "tricks");

                // A separate ArrayList snapshot is saved under ("tricks", false), the pair
                // HomeTricksFragment.loadOfflineData reads back.
                SaveOfflineDataTask task = new SaveOfflineDataTask(
                        fragment.getActivity(),
                        new ArrayList<>(AppUtils.tricksItems),
                        "tricks",
                        false);
                task.execute();

                fragment.showItems();

            } catch (Exception e) {
                // swipeRefresh stays hidden because fetchItems hid it and only showItems shows it
                // again. The retry button is the only way forward from here.
                fragment.timeoutLayout.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }

        } else
            fragment.timeoutLayout.setVisibility(View.VISIBLE);

    }
}
