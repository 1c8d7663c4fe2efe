/*
 * Finishes a pull-to-refresh for HomeTricksFragment. It clears loadTask and stops the spinner,
 * then on status "200" passes the raw body, CommonUtils.postDtoKey, the fragment's list, the
 * shared list and the current adapter to AppUtils.mergeFeedFromJson.
 */
package com.lanroren.app;

import android.content.Context;
import android.os.Bundle;

import com.lanroren.Util.AppUtils;
import com.lanroren.Util.BundleCallback;

class TricksRefreshCallback implements BundleCallback<String> {

    final HomeTricksFragment fragment;

    /**
     * The context the refresh was started with, handed on unchanged to mergeFeedFromJson.
     */
    final Context context;

    TricksRefreshCallback(HomeTricksFragment fragment, Context context) {

        this.fragment = fragment;
        this.context = context;
    }


    @Override
    public void onBundleResult(Bundle result) {
        // Cleared before the status or body is read, so a failed or non-200 refresh still lets the
        // next pull start a new one.
        fragment.loadTask = null;
        fragment.swipeRefresh.setRefreshing(false);
        String responseCode = result.getString(CommonUtils.statusCodeKey);
        String responseString = result.getString(CommonUtils.responseBodyKey);

        if (responseCode.equalsIgnoreCase("200")) {
            try {
                // The raw response is passed on as it is, unlike the other callbacks, which unwrap
                // newsPayloadKey or compressedDtoKey themselves. Errors are only logged.
                AppUtils.mergeFeedFromJson(
                        context,
                        responseString,
                        CommonUtils.postDtoKey,
                        fragment.items,
                        AppUtils.tricksItems,
                        fragment.adapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
